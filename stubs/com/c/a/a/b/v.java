// Stand-in for the Facebook helper library's profile-properties builder.
package com.c.a.a.b;

import java.util.ArrayList;
import java.util.List;

public class v {
    private final List<String> properties = new ArrayList<String>();

    public v() {}

    /** Adds a profile property (e.g. "first_name"); duplicates are kept once. */
    public v a(String property) {
        if (property != null && !properties.contains(property)) {
            properties.add(property);
        }
        return this;
    }

    public u a() {
        return new u(properties);
    }
}
