// Stand-in for the Facebook helper library's sign-in listener.
package com.c.a.a.c;

import com.c.a.a.b_2;

public interface c_2 {
    /** Signed in. */
    void a();

    /** The user did not accept the permissions of the given type. */
    void a(b_2 notAcceptedType);

    /** Waiting for an answer. */
    void b();

    /** Sign-in failed with an exception. */
    void a(Throwable throwable);

    /** Sign-in failed for the given reason. */
    void a(String reason);
}
