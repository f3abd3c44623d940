/* Part of the stand-in for AMap's map server: a place, measured from a search's centre. */
package com.amap.api.services.core;

public class PoiItem {
	private final String title;
	private final String typeDes;
	private final String snippet;
	private final String tel;
	private final String cityCode;
	private final int distance;
	private final String direction;

	PoiItem(String title, String typeDes, String snippet, String tel, String cityCode, int distance, String direction) {
		this.title = title;
		this.typeDes = typeDes;
		this.snippet = snippet;
		this.tel = tel;
		this.cityCode = cityCode;
		this.distance = distance;
		this.direction = direction;
	}

	public String getTitle() {
		return title;
	}

	public String getTypeDes() {
		return typeDes;
	}

	/** The address. */
	public String getSnippet() {
		return snippet;
	}

	public String getTel() {
		return tel;
	}

	public String getCityCode() {
		return cityCode;
	}

	/** Metres from the centre. */
	public int getDistance() {
		return distance;
	}

	/** Direction from the centre. */
	public String getDirection() {
		return direction;
	}
}
