// Stand-in for the crash reporter's kit: messages and throwables given to it are written to the
// Android log (tag "CrashReport") and kept in messages and throwables, unless the started kit is
// disabled. It logs through android.util.Log only, never through slf4j, so that it cannot loop
// back into a logging appender that forwards here.
package com.a.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class h {
    static final String TAG = "CrashReport";

    /** Every message received, oldest first. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    /** Every throwable received, oldest first. */
    public static final List<Throwable> throwables = Collections.synchronizedList(new ArrayList<Throwable>());

    private static volatile h started;

    private final boolean disabled;

    h(boolean disabled) {
        this.disabled = disabled;
    }

    /** Makes this kit the one in use; called by c.a.a.a.f.a. */
    public void start() {
        started = this;
    }

    private static boolean active() {
        h kit = started;
        return kit == null || !kit.disabled;
    }

    /** Records a log message. */
    public static void a(String message) {
        if (!active()) {
            return;
        }
        messages.add(message);
        Log.i(TAG, String.valueOf(message));
    }

    /** Records a caught throwable. */
    public static void a(Throwable throwable) {
        if (!active() || throwable == null) {
            return;
        }
        throwables.add(throwable);
        Log.e(TAG, "Logged exception", throwable);
    }
}
