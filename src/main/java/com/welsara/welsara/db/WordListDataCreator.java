/*
 * Rebuilds WordListData objects from a Parcel and allocates arrays of them. Each interface method
 * hands off to a public helper, which calls the Parcel constructor or allocates an empty array of
 * the requested size.
 */
package com.welsara.welsara.db;

import android.os.Parcel;
import android.os.Parcelable;

final class WordListDataCreator
        implements Parcelable.Creator {

    @Override
    public WordListData createFromParcel(Parcel source) {
        return createWordList(source);
    }

    @Override
    public WordListData[] newArray(int size) {
        return createWordListArray(size);
    }

    public WordListData createWordList(Parcel source) {
        return new WordListData(source);
    }

    public WordListData[] createWordListArray(int size) {
        return new WordListData[size];
    }
}
