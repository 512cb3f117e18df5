// Stand-in for the crash reporter's initialiser: starts the given kits for the application.
package c.a.a.a;

import android.content.Context;

import com.a.a.h;

public class f {
    private static volatile Context context;

    private f() {}

    /** Starts each kit; the application context is kept. */
    public static void a(Context context, h... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        Context app = context.getApplicationContext();
        f.context = app != null ? app : context;
        if (kits != null) {
            for (h kit : kits) {
                if (kit != null) {
                    kit.start();
                }
            }
        }
    }
}
