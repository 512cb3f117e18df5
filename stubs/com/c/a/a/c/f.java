// Stand-in for the Facebook helper library's listener for a profile request.
package com.c.a.a.c;

import com.c.a.a.b.o;

public abstract class f {
    /** The profile that was asked for. */
    public abstract void a(o profile);

    /** The request failed for the given reason. */
    public abstract void a(String reason);

    /** The request failed with an exception. */
    public abstract void a(Throwable throwable);
}
