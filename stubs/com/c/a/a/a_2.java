// Stand-in for the Facebook helper library's permission list: each permission has its
// server-side name and the kind of request (read or publish) it belongs to.
package com.c.a.a;

public enum a_2 {
    PUBLISH_ACTION("publish_actions", b_2.PUBLISH);

    final String value;
    final b_2 type;

    a_2(String value, b_2 type) {
        this.value = value;
        this.type = type;
    }
}
