/* Stand-in for AMap's location SDK (a device): a listener of Android fixes, and of AMap's own. */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
