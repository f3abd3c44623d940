/*
 * Stand-in for AMap's location SDK (a device): an Android fix, with the address and city code of
 * the nearest place that the map server's stand-in knows (com.amap.api.services.core.Places).
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

public class AMapLocation extends Location {
	private final String address;
	private final String cityCode;

	public AMapLocation(Location fix) {
		super(fix);
		PoiItem nearest = Places.around(new LatLonPoint(fix.getLatitude(), fix.getLongitude())).get(0);
		address = nearest.getSnippet();
		cityCode = nearest.getCityCode();
	}

	public String getAddress() {
		return address;
	}

	public String getCityCode() {
		return cityCode;
	}
}
