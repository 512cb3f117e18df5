// Stand-in for the Play services safe-parcel library's parse error: reports where in the parcel
// reading went wrong.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class b_2 extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public b_2(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
