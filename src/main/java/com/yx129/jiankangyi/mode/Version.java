/*
 * Holds the app's version name as read from its package.
 */
package com.yx129.jiankangyi.mode;

public class Version {
	private String versionName;

	public Version(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return versionName;
	}
}
