// Stand-in for the Facebook helper library's story builder.
package com.c.a.a.b;

public class y {
    private ab object;
    private z action;

    public y() {}

    public y a(ab object) {
        this.object = object;
        return this;
    }

    public y a(z action) {
        this.action = action;
        return this;
    }

    /** Builds the story; an object is required. */
    public x a() {
        if (object == null) {
            throw new IllegalStateException("A story needs an object");
        }
        return new x(object, action);
    }
}
