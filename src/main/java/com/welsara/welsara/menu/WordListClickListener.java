/*
 * Callback for a click on a word-list row, with the clicked view and the data bound to it.
 */
package com.welsara.welsara.menu;

import android.view.View;

import com.welsara.welsara.db.WordListData;

public interface WordListClickListener {
    void onWordListClick(View v, WordListData wordList);
}
