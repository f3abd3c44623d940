package com.yx129.jiankangyi.mode;

public class Version {
	private String versonName;

	public Version(String versonName) {
		this.versonName = versonName;
	}

	public String getVersonName() {
		return versonName;
	}
}
