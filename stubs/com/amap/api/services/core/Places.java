/*
 * Part of the stand-in for AMap's map server: the short list of places that it answers from
 * (made-up places in Shenzhen, city code 0755), each measured from a given centre.
 */
package com.amap.api.services.core;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
	private static final String HOSPITAL = "医疗保健服务";
	// name, type, latitude, longitude, address, phone, city code
	private static final Object[][] ROWS = {
		{ "市民中心", "政府机构及社会团体", 22.5440, 114.0590, "福田区福中三路市民中心", "0755-88000000", "0755" },
		{ "福田中心医院", HOSPITAL, 22.5460, 114.0610, "福田区福华路 1 号", "0755-88000001", "0755" },
		{ "莲花社区医院", HOSPITAL, 22.5600, 114.0560, "福田区莲花路 2 号", "0755-88000002", "0755" },
		{ "罗湖东门医院", HOSPITAL, 22.5470, 114.1100, "罗湖区东门路 3 号", "0755-88000003", "0755" },
	};
	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	/** Every place, with its distance in metres and its direction from the centre, nearest first. */
	public static List<PoiItem> around(LatLonPoint centre) {
		List<PoiItem> items = new ArrayList<PoiItem>();
		for (Object[] row : ROWS) {
			float[] result = new float[2];
			Location.distanceBetween(centre.getLatitude(), centre.getLongitude(), (Double) row[2], (Double) row[3], result);
			String direction = DIRECTIONS[Math.round((result[1] + 360) % 360 / 45) % 8];
			items.add(new PoiItem((String) row[0], (String) row[1], (String) row[4], (String) row[5], (String) row[6],
					Math.round(result[0]), direction));
		}
		Collections.sort(items, new Comparator<PoiItem>() {
			@Override
			public int compare(PoiItem a, PoiItem b) {
				return a.getDistance() - b.getDistance();
			}
		});
		return items;
	}
}
