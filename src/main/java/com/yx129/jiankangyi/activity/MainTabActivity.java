/*
 * Hosts four web pages as tabs, each in its own inflated view stacked inside one container, with
 * exactly one view visible at a time. onCreate takes each tab's URL from SystemPro, lets an intent
 * "url" extra replace tab one's, builds the views in tab order and then shows tab one. Taps on the
 * tab bar call showTab, which switches the visible view, the selected item and the label colour
 * together. The red dots follow the unread counts kept in YxApplication.
 * YxApplication.setTabUnread calls showTabDots on every live instance after a page changes a
 * count.
 */
package com.yx129.jiankangyi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.yx129.jiankangyi.R;
import com.yx129.jiankangyi.mode.SystemPro;

public class MainTabActivity extends Activity implements View.OnClickListener {
	/**
	 * These three arrays are index-aligned: entry i of each belongs to tab i, and onClick, showTab
	 * and showTabDots all rely on that pairing.
	 */
	private static final int[] TAB_ITEMS = { R.id.rlTabItem1, R.id.rlTabItem2, R.id.rlTabItem3, R.id.rlTabItem4 };
	private static final int[] TAB_TEXTS = { R.id.tvTabText1, R.id.tvTabText2, R.id.tvTabText3, R.id.tvTabText4 };
	private static final int[] TAB_DOTS = { R.id.tabDot1, R.id.tabDot2, R.id.tabDot3, R.id.tabDot4 };
	/**
	 * Filled in onCreate in the same order the views are added to the container, so tabViews[i] is
	 * also the container's child i.
	 */
	private final View[] tabViews = new View[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_activity);
		SystemPro sp = SystemPro.getInstance();
		String[] urls = { sp.getTab1Url(), sp.getTab2Url(), sp.getTab3Url(), sp.getTab4Url() };
		String url = getIntent().getStringExtra("url");
		// A missing or empty extra keeps the configured tab-one URL. For example, an extra of the
		// tab-one URL plus "?page=news" is what tab one loads.
		if (!TextUtils.isEmpty(url)) {
			urls[0] = url;
		}
		ViewGroup container = findViewById(R.id.llFragment);
		for (int i = 0; i < 4; i++) {
			// Inflating against the container with attachToRoot false gives the view the
			// container's layout params, and the explicit addView below attaches it. Every tab
			// inflates the same layout, so each gets its own copy of the same view ids.
			View tabView = getLayoutInflater().inflate(R.layout.main_fragment, container, false);
			container.addView(tabView);
			tabViews[i] = tabView;
			WebView webView = tabView.findViewById(R.id.webView);
			webView.getSettings().setJavaScriptEnabled(true);
			// Each bridge object is given its own tab view, so a page's calls (such as setting the
			// title) act on that tab's views, not on another tab's.
			webView.addJavascriptInterface(new JavaScriptObject(webView, this, tabView, "MAINTAB"), YxConstant.JS_INTERFACE);
			webView.loadUrl(urls[i]);
			findViewById(TAB_ITEMS[i]).setOnClickListener(this);
		}
		// This must run after the loop, because showTab touches all four tabViews entries and they
		// are null until then.
		showTab(0);
		showTabDots();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < 4; i++) {
			// Tab item ids are distinct, so at most one index matches a click.
			if (v.getId() == TAB_ITEMS[i]) {
				showTab(i);
			}
		}
	}

	/**
	 * Makes only the view at index visible (the others GONE, not INVISIBLE, so they take no
	 * space), marks its tab item selected and colours its label; an index outside 0-3 hides every
	 * tab.
	 */
	private void showTab(int index) {
		for (int i = 0; i < 4; i++) {
			boolean chosen = i == index;
			tabViews[i].setVisibility(chosen ? View.VISIBLE : View.GONE);
			findViewById(TAB_ITEMS[i]).setSelected(chosen);
			((TextView) findViewById(TAB_TEXTS[i])).setTextColor(getResources().getColor(chosen ? R.color.softgreen : R.color.darkgray));
		}
	}

	/** 第 N 个标签有未读消息时显示红点 */
	public void showTabDots() {
		for (int i = 0; i < 4; i++) {
			// Unread counts are keyed by tab number 1-4, so index i reads i + 1. A tab that never
			// got a count reads 0 and shows no dot.
			boolean unread = YxApplication.getInstance().getTabUnread(i + 1) > 0;
			findViewById(TAB_DOTS[i]).setVisibility(unread ? View.VISIBLE : View.GONE);
		}
	}
}
