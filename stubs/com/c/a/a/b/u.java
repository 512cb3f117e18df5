// Stand-in for the Facebook helper library's profile-properties request: the profile fields to
// fetch, as built by v.
package com.c.a.a.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class u {
    private final List<String> properties;

    u(List<String> properties) {
        this.properties = Collections.unmodifiableList(new ArrayList<String>(properties));
    }

    /** The asked-for property names, in the order they were added. */
    public List<String> a() {
        return properties;
    }
}
