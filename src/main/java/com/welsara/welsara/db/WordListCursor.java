/*
 * Turns the rows of a word list query into WordListData objects. Column positions are looked up by
 * name once when the cursor is wrapped, then a row is read only when its position is first
 * requested, and the base class caches the result.
 */
package com.welsara.welsara.db;

import android.database.Cursor;

public class WordListCursor extends CachedCursor<WordListData> {
	
	// Column indices of word list table
	private final int idIndex;
	private final int titleIndex;
	private final int availableIndex;
	private final int postedIndex;
	private final int completedIndex;
	private final int completedWordsIndex;
	private final int totalWordsIndex;
	
	public WordListCursor(Cursor cursor) {
		super(cursor);
		
		// getColumnIndex returns -1 for a column missing from the query, so the query must select
		// all seven columns read in readWordList.
		this.idIndex = cursor.getColumnIndex("_id");
		this.titleIndex = cursor.getColumnIndex("title");
		this.availableIndex = 
				cursor.getColumnIndex("is_available");
		this.postedIndex = 
				cursor.getColumnIndex("is_posted");
		this.completedIndex = cursor.
				getColumnIndex("is_completed");
		this.completedWordsIndex = 
				cursor.getColumnIndex("completed_words");
		this.totalWordsIndex = 
				cursor.getColumnIndex("total_words");
	}
	
	protected WordListData readWordList(int position) {
		WordListData data = null;
		// Moving the wrapped cursor also moves this wrapper, since CursorWrapper passes position
		// calls to it.
		Cursor cursor = getWrappedCursor();
		// ensures the right position
		if (cursor.moveToPosition(position)) {
			Integer id = cursor.getInt(idIndex);
			String title = cursor.getString(titleIndex);
			// SQLite keeps booleans as integers, so any non-zero value reads as true: 1 gives true
			// and 0 gives false.
			Boolean isAvailable = cursor.getInt(availableIndex) != 0;
			Boolean isPosted = cursor.getInt(postedIndex) != 0;
			Boolean isCompleted = cursor.getInt(completedIndex) != 0;
			Integer completedWords = cursor.getInt(completedWordsIndex);
			Integer totalWords = cursor.getInt(totalWordsIndex);
			
			data = new WordListData(id.intValue(), title, isAvailable, isPosted,
					isCompleted, completedWords.intValue(), totalWords.intValue());
		} else {
			// moveToPosition fails outside 0 to getCount()-1; for example, position 3 on a 3-row
			// cursor throws with size = 3.
			throw new IndexOutOfBoundsException(String.format("position = %s, size = %s", 
					position, getCount()));
		}
		
		return data;
	}
	
	@Override
	protected WordListData loadItem(int position) {
		// Called by getItem only when the position is not cached yet.
		return readWordList(position);
	}
}
