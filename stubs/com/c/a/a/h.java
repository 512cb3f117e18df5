// Stand-in for the Facebook helper library's configuration builder: collects app id, namespace
// and permissions and builds the configuration handed to f.a(g).
package com.c.a.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class h {
    private String appId;
    private String namespace;
    private final List<a_2> permissions = new ArrayList<a_2>();

    public h() {}

    /** Sets the application id. */
    public h a(String appId) {
        this.appId = appId;
        return this;
    }

    /** Sets the app namespace used for stories. */
    public h b(String namespace) {
        this.namespace = namespace;
        return this;
    }

    /** Sets the permissions the app asks for. */
    public h a(a_2[] permissions) {
        this.permissions.clear();
        if (permissions != null) {
            this.permissions.addAll(Arrays.asList(permissions));
        }
        return this;
    }

    /** Builds the configuration; an app id is required. */
    public g a() {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalStateException("An app id is required");
        }
        return new g(appId, namespace, permissions);
    }
}
