/*
 * Rebuilds WordsData objects from a Parcel and allocates arrays of them. Each interface method
 * hands off to a public helper, which calls the Parcel constructor or allocates an empty array of
 * the given size.
 */
package com.welsara.welsara.db;

import android.os.Parcel;
import android.os.Parcelable;

final class WordsDataCreator
        implements Parcelable.Creator {

    @Override
    public WordsData createFromParcel(Parcel source) {
        return createWords(source);
    }

    @Override
    public WordsData[] newArray(int size) {
        return createWordsArray(size);
    }

    public WordsData createWords(Parcel source) {
        return new WordsData(source);
    }

    public WordsData[] createWordsArray(int size) {
        return new WordsData[size];
    }
}
