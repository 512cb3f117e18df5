// Stand-in for the Play services common library's connection result: a status code with an
// optional pending intent to resolve it, plus the version of the parcel layout (field b).
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    /** Version of the parcel layout. */
    final int b;
    private final int statusCode;
    private final PendingIntent resolution;

    public ConnectionResult(int version, int statusCode, PendingIntent resolution) {
        this.b = version;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    /** Status code. */
    public int a() {
        return statusCode;
    }

    /** Pending intent that resolves the problem, or null. */
    public PendingIntent b() {
        return resolution;
    }
}
