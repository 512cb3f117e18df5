package com.welsara.welsara.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class contains word list data, and methods to manipulate it.
 * 
 * 
 */
public class WordListData implements Parcelable {
	/**
	 * Rebuilds instances through the package-private Parcel constructor.
	 */
	public static final Parcelable.Creator<WordListData> CREATOR = new WordListDataCreator();
	private Integer listId;
	private String title;
	private Boolean available;
	private Boolean posted;
	private Boolean completed;
	private Integer completedWords;
	private Integer totalWords;

	/**
	 * Constructor
	 * 
	 * @param id
	 *            must be >= 0
	 * @param title
	 * @param isAvailable
	 * @param isPosted
	 * @param completed
	 * @param completedWords
	 * @param totalWords
	 */
	public WordListData(int id, String title, boolean isAvailable,
			boolean isPosted, boolean completed, int completedWords,
			int totalWords) {
		// Only the id is range-checked; counts and title are stored as given.
		if (id < 0) {
			throw new IllegalArgumentException(String.format(
					"id = %d, it must be >= 0", id));
		}
		this.listId = id;
		this.title = title;
		this.available = isAvailable;
		this.posted = isPosted;
		this.completed = completed;
		this.completedWords = completedWords;
		this.totalWords = totalWords;
	}

	/**
	 * Methods for parcels
	 */

	WordListData(Parcel in) {
		// Read order must match writeToParcel exactly: id, title, three flag bytes, completed
		// words, total words.
		this(in.readInt(), in.readString(), in.readByte() != 0,
				in.readByte() != 0, in.readByte() != 0, in.readInt(), in
						.readInt());
	}

	/**
	 * Returns id of this word list
	 */
	public Integer getListId() {
		return listId;
	}

	/**
	 * Returns word list title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Returns true, if word list is available for usage
	 */
	public Boolean getAvailable() {
		return available;
	}

	/**
	 * Returns true if word list is posted
	 */
	public Boolean getPosted() {
		return posted;
	}
	
	/**
	 * Returns true if word list is completed
	 */
	public Boolean getCompleted() {
		return completed;
	}

	/**
	 * Returns number of words in this word list, that are already completed
	 */
	public Integer getCompletedWords() {
		return completedWords;
	}

	/**
	 * Returns total words in this word list
	 */
	public Integer getTotalWords() {
		return totalWords;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = true;

		// An object always equals itself; anything that is not a WordListData never does.
		if (o != this) {
			if (o instanceof WordListData) {
				WordListData wd = (WordListData) o;
				// A null title in this object makes equals throw a NullPointerException rather
				// than return false.
				result = wd.listId.equals(listId) && wd.title.equals(title)
						&& wd.available.equals(available)
						&& wd.posted.equals(posted)
						&& wd.completed.equals(completed)
						&& wd.completedWords.equals(completedWords)
						&& wd.totalWords.equals(totalWords);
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
				.format("id=%s, title=%s, isAvailable=%s, isPosted=%s, completed=%s completedWords=%s, totalWords=%s",
						listId, title, available, posted, completed,
						completedWords, totalWords);
	}

	/**
	 * No file descriptors are written, so no special content flags.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Booleans go out as one byte each, 1 or 0; a null title is written and read back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(listId);
		dest.writeString(title);
		dest.writeByte((byte) (available ? 1 : 0));
		dest.writeByte((byte) (posted ? 1 : 0));
		dest.writeByte((byte) (completed ? 1 : 0));
		dest.writeInt(completedWords);
		dest.writeInt(totalWords);
	}
}
