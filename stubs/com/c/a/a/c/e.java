// Stand-in for the Facebook helper library's listener for a new-permissions request.
package com.c.a.a.c;

import com.c.a.a.a_2;
import com.c.a.a.b_2;

import java.util.List;

public abstract class e {
    /** Permissions granted; gives the access token and the permissions that were declined. */
    public abstract void a(String tokens, List<a_2> declined);

    /** The user did not accept the permissions of the given type. */
    public abstract void a(b_2 notAcceptedType);

    /** Waiting for an answer. */
    public abstract void b();

    /** The request failed with an exception. */
    public abstract void a(Throwable throwable);

    /** The request failed for the given reason. */
    public abstract void a(String reason);
}
