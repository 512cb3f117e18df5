// Stand-in for the Facebook helper library's configuration: the app id, namespace and the
// permissions the app will ask for, as built by h.
package com.c.a.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class g {
    final String appId;
    final String namespace;
    final List<a_2> permissions;

    g(String appId, String namespace, List<a_2> permissions) {
        this.appId = appId;
        this.namespace = namespace;
        this.permissions = Collections.unmodifiableList(new ArrayList<a_2>(permissions));
    }
}
