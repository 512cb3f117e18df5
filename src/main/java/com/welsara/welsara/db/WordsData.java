package com.welsara.welsara.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class contains word data, and methods to manipulate them.
 * 
 * 
 */
public class WordsData implements Parcelable {
	/**
	 * Rebuilds instances through the package-private Parcel constructor.
	 */
	public static final Parcelable.Creator<WordsData> CREATOR = new WordsDataCreator();
	private int wordId;
	private String word;
	private int idWordList;
	private boolean completed;
	private int difficultState;

	/**
	 * Constructor
	 * 
	 * @param wordId
	 *            must be >= 0
	 * @param word
	 * @param idWordList
	 *            must be >= 0
	 * @param completed
	 */
	public WordsData(int wordId, String word, int idWordList,
			boolean completed, int difficultState) {
		// Both ids must be non-negative; difficultState is not range-checked.
		if (wordId < 0) {
			throw new IllegalArgumentException(String.format(
					"id = %s, it must be >= 0", wordId));
		}
		if (idWordList < 0) {
			throw new IllegalArgumentException(String.format(
					"idWordList = %s, it must be >= 0", idWordList));
		}
		this.wordId = wordId;
		this.word = word;
		this.idWordList = idWordList;
		this.completed = completed;
		this.difficultState = difficultState;
	}

	/**
	 * Methods for parcels
	 */

	WordsData(Parcel in) {
		// Read order must match writeToParcel: word id, word, list id, completed byte, difficulty.
		this(in.readInt(), in.readString(), in.readInt(), in.readByte() != 0,
				in.readInt());
	}

	/**
	 * Get word id
	 */
	public int getWordId() {
		return wordId;
	}

	/**
	 * Get word list id to which this word belongs
	 */
	public int getWordListId() {
		return idWordList;
	}

	/**
	 * Returns word
	 */
	public String getWord() {
		return word;
	}

	/**
	 * Returns true if word is completed
	 */
	public boolean getCompleted() {
		return completed;
	}

	/**
	 * Returns word difficulty state
	 */
	public int getDifficultState() {
		return difficultState;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = true;

		// An object always equals itself; anything that is not a WordsData never does.
		if (o != this) {
			if (o instanceof WordsData) {
				WordsData w = (WordsData) o;
				// A null word in this object makes equals throw a NullPointerException.
				result = w.wordId == wordId && w.word.equals(word)
						&& w.idWordList == idWordList
						&& w.completed == completed
						&& w.difficultState == difficultState;
			} else {
				result = false;
			}
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return String
				.format("id=%s, word=%s, idWordList=%s, isCompleted=%s, difficultState=%s",
						wordId, word, idWordList, completed,
						difficultState);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * completed is written as one byte, 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(wordId);
		dest.writeString(word);
		dest.writeInt(idWordList);
		dest.writeByte((byte) (completed ? 1 : 0));
		dest.writeInt(difficultState);
	}
}
