/*
 * Part of the stand-in for AMap's map server: searches its short list of places (Places) for those
 * of the query's city whose name holds the keyword or whose type is the query's type, within the
 * bound's radius, nearest first, at most a page; it answers on the main thread with rCode 0.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class PoiSearch {
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final ArrayList<PoiItem> found = new ArrayList<PoiItem>();
		// Throws without setBound, unlike AMap's PoiSearch, which then searches the query's whole
		// city.
		for (PoiItem item : Places.around(bound.center)) {
			boolean matches = item.getTitle().contains(query.keyword) || item.getTypeDes().equals(query.type);
			if (found.size() < query.pageSize && item.getDistance() <= bound.radius
					&& item.getCityCode().equals(query.city) && matches) {
				found.add(item);
			}
		}
		// The matching runs on the caller's thread and only the answer is posted, whereas AMap
		// searches on a worker thread over the network.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPoiSearched(new PoiResult(query, found), 0);
			}
		});
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		private final String keyword;
		private final String type;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.type = type;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		/** Kept, not applied: every answer is the first page. */
		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int radius;

		public SearchBound(LatLonPoint center, int radiusInMeters) {
			this.center = center;
			this.radius = radiusInMeters;
		}
	}
}
