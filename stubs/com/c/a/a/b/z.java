// Stand-in for the Facebook helper library's story action (action type and extra properties),
// as built by aa.
package com.c.a.a.b;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class z {
    private final String type;
    private final Map<String, String> properties;

    z(String type, Map<String, String> properties) {
        this.type = type;
        this.properties = Collections.unmodifiableMap(new LinkedHashMap<String, String>(properties));
    }

    /** Action type, or null when none was set. */
    public String getType() {
        return type;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
