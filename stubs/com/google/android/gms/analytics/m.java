// Stand-in for the analytics library's event hit builder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class m {
    private String category;
    private String action;
    private String label;

    public m() {}

    /** Event category. */
    public m a(String category) {
        this.category = category;
        return this;
    }

    /** Event action. */
    public m b(String action) {
        this.action = action;
        return this;
    }

    /** Event label. */
    public m c(String label) {
        this.label = label;
        return this;
    }

    /** The hit's fields; unset fields are left out. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("hitType", "event");
        if (category != null) {
            hit.put("category", category);
        }
        if (action != null) {
            hit.put("action", action);
        }
        if (label != null) {
            hit.put("label", label);
        }
        return hit;
    }
}
