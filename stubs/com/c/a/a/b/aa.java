// Stand-in for the Facebook helper library's story-action builder.
package com.c.a.a.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class aa {
    private String type;
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    public aa() {}

    /** Action type. */
    public aa a(String type) {
        this.type = type;
        return this;
    }

    /** Adds an action property. */
    public aa a(String key, String value) {
        properties.put(key, value);
        return this;
    }

    public z a() {
        return new z(type, properties);
    }
}
