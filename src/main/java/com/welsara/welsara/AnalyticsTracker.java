/*
 * Keeps one lazily built analytics tracker, configured from Constants.TRACKING_ID, and forwards
 * screen names and category, action and label events to it; every caller goes through getInstance
 * first.
 */
package com.welsara.welsara;

import android.content.Context;

public class AnalyticsTracker {

	/**
	 * Volatile so that the double-checked lock in getInstance never hands another thread a
	 * half-built instance.
	 */
	private static volatile AnalyticsTracker instance = null;
	private com.google.android.gms.analytics.p tracker;

	private AnalyticsTracker(Context context) {
		com.google.android.gms.analytics.j analytics = com.google.android.gms.analytics.j.a(context);
		analytics.a(false);
		analytics.g().a(0);
		tracker = analytics.a(Constants.TRACKING_ID);
		tracker.a(true);
	}

	public static AnalyticsTracker getInstance(Context context) {
		if (instance == null) {
			synchronized (AnalyticsTracker.class) {
				if (instance == null) {
					instance = new AnalyticsTracker(context);
				}
			}
		}
		return instance;
	}

	public void trackScreen(String screenName) {
		tracker.a(screenName);
		tracker.a(new com.google.android.gms.analytics.l().a());
	}

	public void trackEvent(String category, String action, String label) {
		tracker.a(new com.google.android.gms.analytics.m()
			.a(category)
			.b(action)
			.c(label)
			.a());
	}
}
