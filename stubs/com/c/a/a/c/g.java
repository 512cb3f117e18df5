// Stand-in for the Facebook helper library's listener for publishing a story.
package com.c.a.a.c;

public abstract class g {
    /** Published; gives the id of the new post. */
    public abstract void a(Object id);

    /** Publishing failed with an exception. */
    public abstract void a(Throwable throwable);

    /** Publishing failed for the given reason. */
    public abstract void a(String reason);
}
