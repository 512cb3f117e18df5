/*
 * Turns each row of a database cursor over words into a WordsData object for the caching base
 * class, which asks for items through loadItem. Column indexes are looked up by name once in the
 * constructor and reused for every row.
 */
package com.welsara.welsara.db;

import android.database.Cursor;

public class WordsDataCursor extends CachedCursor<WordsData> {

    /**
     * Indexes are resolved once here, so each row read skips the name lookup.
     */
    private final int idColumn;
    private final int wordColumn;
    private final int wordListIdColumn;
    private final int completedColumn;
    private final int difficultStateColumn;

    @Override
    protected WordsData loadItem(int position) {
        return getWords(position);
    }

    public WordsDataCursor(Cursor cursor) {
        super(cursor);
        idColumn = cursor.getColumnIndex("_id");
        wordColumn = cursor.getColumnIndex("word");
        wordListIdColumn = cursor.getColumnIndex("id_word_list");
        completedColumn = cursor.getColumnIndex("is_completed");
        difficultStateColumn = cursor.getColumnIndex("difficult_state");
    }

    protected WordsData getWords(int position) {
        final Cursor cursor = getWrappedCursor();
        // A position outside the cursor's rows fails with IndexOutOfBoundsException; the message
        // gives the position and the row count.
        if (!cursor.moveToPosition(position)) {
            throw new IndexOutOfBoundsException(String.format("position = %s, size = %s", position, getCount()));
        }

        final Integer id = cursor.getInt(idColumn);
        final String word = cursor.getString(wordColumn);
        final Integer wordListId = cursor.getInt(wordListIdColumn);
        // The flag is stored as an integer: any nonzero value reads as true and zero as false.
        final Boolean completed = (cursor.getInt(completedColumn) != 0);
        final Integer difficultState = cursor.getInt(difficultStateColumn);
        return new WordsData(id, word, wordListId, completed, difficultState);
    }
}
