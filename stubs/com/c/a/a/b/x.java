// Stand-in for the Facebook helper library's story: an object plus the action done on it, as
// built by y.
package com.c.a.a.b;

import java.util.Collections;
import java.util.Map;

public class x {
    private final ab object;
    private final z action;

    x(ab object, z action) {
        this.object = object;
        this.action = action;
    }

    public ab getObject() {
        return object;
    }

    public z getAction() {
        return action;
    }

    public String getObjectType() {
        return object == null ? null : object.getType();
    }

    public String getTitle() {
        return object == null ? null : object.getTitle();
    }

    public String getDescription() {
        return object == null ? null : object.getDescription();
    }

    public String getImage() {
        return object == null ? null : object.getImage();
    }

    public String getActionType() {
        return action == null ? null : action.getType();
    }

    public Map<String, String> getActionProperties() {
        return action == null ? Collections.<String, String>emptyMap() : action.getProperties();
    }
}
