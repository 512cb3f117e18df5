// Stand-in for the Play services safe-parcel reader; reads the layout written by
// SafeParcelWriter (header int (size << 16) | id, size 0xFFFF meaning the size follows as an int).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public class SafeParcelReader {
    private SafeParcelReader() {}

    /** Reads a field header. */
    public static int a(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id of a header. */
    public static int a(int header) {
        return header & 0xFFFF;
    }

    /** Reads the size of the field whose header was just read. */
    private static int size(Parcel parcel, int header) {
        int size = header >>> 16;
        if (size == SafeParcelWriter.LONG_SIZE) {
            size = parcel.readInt();
        }
        if (size < 0 || parcel.dataPosition() + size > parcel.dataSize()) {
            throw new b_2("Field size " + size + " runs past the end.", parcel);
        }
        return size;
    }

    /** Reads an object header; returns the position where the object ends. */
    public static int b(Parcel parcel) {
        int header = a(parcel);
        if (a(header) != SafeParcelWriter.OBJECT_ID) {
            throw new b_2("Expected object header, got 0x" + Integer.toHexString(header) + ".", parcel);
        }
        int size = size(parcel, header);
        return parcel.dataPosition() + size;
    }

    /** Reads an int field. */
    public static int d(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size != 4) {
            throw new b_2("Expected int field of size 4, got " + size + ".", parcel);
        }
        return parcel.readInt();
    }

    /** Reads a parcelable field; an empty field gives null. */
    public static <T extends Parcelable> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Skips a field. */
    public static void b(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }
}
