// Stand-in for the crash reporter's kit builder: builds the reporting kit handed to
// c.a.a.a.f.a, optionally disabled.
package com.a.a;

public class s {
    private boolean disabled;

    public s() {}

    /** Whether reporting is disabled. */
    public s a(boolean disabled) {
        this.disabled = disabled;
        return this;
    }

    public h a() {
        return new h(disabled);
    }
}
