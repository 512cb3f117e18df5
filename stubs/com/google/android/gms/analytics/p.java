// Stand-in for the analytics library's tracker: adds the tracking id and current screen to each
// hit and writes the hit to the Android log (tag "Analytics") instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class p {
    static final String TAG = "Analytics";

    private final j analytics;
    private final String trackingId;
    private volatile String screenName;
    private volatile boolean exceptionReporting;

    p(j analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    /** Turns reporting of uncaught exceptions on or off (kept as a flag; nothing is reported). */
    public void a(boolean enabled) {
        this.exceptionReporting = enabled;
    }

    /** Sets the screen name sent with later hits. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit: writes its fields, plus tracking id and screen name, to the log. */
    public void a(Map<String, String> hit) {
        Map<String, String> fields = new TreeMap<String, String>();
        if (hit != null) {
            fields.putAll(hit);
        }
        fields.put("trackingId", trackingId);
        if (screenName != null && !fields.containsKey("screenName")) {
            fields.put("screenName", screenName);
        }
        if (analytics.g().isLoggable(j.INFO)) {
            Log.i(TAG, (analytics.isDryRun() ? "Dry run hit " : "Hit ") + fields);
        }
    }
}
