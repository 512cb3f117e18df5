/*
 * Writes and rebuilds ConnectionResult objects as Android parcels made of numbered fields. The
 * static writer emits fields 1 to 3 in one bounded block, and the reader walks fields up to that
 * block's end and passes them to the ConnectionResult constructor in the same order. Android
 * reaches the reader through the Parcelable.Creator methods.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.b_2;

public class g implements Parcelable.Creator {

    public g() {}

    /**
     * The field numbers must match the cases read below. The value from SafeParcelWriter.a(parcel)
     * is passed back at the end to close the block.
     */
    static void a(ConnectionResult connectionresult, Parcel parcel, int flags) {
        int pos = SafeParcelWriter.a(parcel);
        SafeParcelWriter.a(parcel, 1, connectionresult.b);
        SafeParcelWriter.a(parcel, 2, connectionresult.a());
        SafeParcelWriter.a(parcel, 3, connectionresult.b(), flags, false);
        SafeParcelWriter.a(parcel, pos);
    }

    public ConnectionResult a(Parcel parcel) {
        int i = 0;
        int parent = SafeParcelReader.b(parcel);
        PendingIntent pendingintent = null;
        int pos = 0;
        // Fields that are absent keep their defaults of 0, 0 and a null PendingIntent. Unknown
        // field numbers are skipped, not rejected.
        while (parcel.dataPosition() < parent) {
            int size = SafeParcelReader.a(parcel);
            switch (SafeParcelReader.a(size)) {
                case 1:
                    i = SafeParcelReader.d(parcel, size);
                    break;

                case 2:
                    pos = SafeParcelReader.d(parcel, size);
                    break;

                case 3:
                    pendingintent = SafeParcelReader.a(parcel, size, PendingIntent.CREATOR);
                    break;

                default:
                    SafeParcelReader.b(parcel, size);
                    break;
            }
        }
        // A position past the recorded end means a field ran over its bounds, so the parcel is
        // rejected with b_2.
        if (parcel.dataPosition() != parent) {
            throw new b_2((new StringBuilder()).append("Overread allowed size end=").append(parent).toString(), parcel);
        } else {
            return new ConnectionResult(i, pos, pendingintent);
        }
    }

    public ConnectionResult[] a(int size) {
        return new ConnectionResult[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return a(size);
    }
}
