// Stand-in for the Play services safe-parcel writer. Layout (shared with SafeParcelReader):
// every field starts with a header int (size << 16) | id, where size is the byte length of the
// field body; size 0xFFFF means the real size follows as an int. An object is a field with id
// OBJECT_ID whose body holds the object's fields.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public class SafeParcelWriter {
    static final int OBJECT_ID = 0x4F45;
    static final int LONG_SIZE = 0xFFFF;

    private SafeParcelWriter() {}

    private static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | (id & 0xFFFF));
    }

    /** Writes a long-form header with a size to fill in later; returns where the body starts. */
    private static int beginField(Parcel parcel, int id) {
        writeHeader(parcel, id, LONG_SIZE);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Begins an object; returns the position to hand to a(Parcel, int) when it is done. */
    public static int a(Parcel parcel) {
        return beginField(parcel, OBJECT_ID);
    }

    /** Ends an object or field begun at start by writing its size. */
    public static void a(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes an int field. */
    public static void a(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    /** Writes a parcelable field; a null value is written as an empty field only if writeNull. */
    public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        a(parcel, start);
    }
}
