// Stand-in for the analytics library's entry point: one instance per process that hands out
// trackers. Hits are never sent anywhere; trackers write them to the Android log.
package com.google.android.gms.analytics;

import android.content.Context;

public class j {
    /** Log levels for the analytics logger. */
    static final int VERBOSE = 0;
    static final int INFO = 1;
    static final int WARNING = 2;
    static final int ERROR = 3;

    private static j instance;

    private final Context context;
    private final Logger logger = new Logger();
    private volatile boolean dryRun;

    private j(Context context) {
        this.context = context;
    }

    public static synchronized j a(Context context) {
        if (instance == null) {
            Context app = context == null ? null : context.getApplicationContext();
            instance = new j(app != null ? app : context);
        }
        return instance;
    }

    /** Dry run: hits are only logged (as they always are in the stand-in), marked as such. */
    public void a(boolean dryRun) {
        this.dryRun = dryRun;
    }

    boolean isDryRun() {
        return dryRun;
    }

    public Logger g() {
        return logger;
    }

    /** A new tracker for the given tracking id. */
    public p a(String trackingId) {
        return new p(this, trackingId);
    }

    /** The analytics logger; messages below its level are dropped. */
    public static final class Logger {
        private volatile int level = WARNING;

        Logger() {}

        public void a(int level) {
            this.level = level;
        }

        boolean isLoggable(int messageLevel) {
            return messageLevel >= level;
        }
    }
}
