/*
 * Feeds the slider with pages that each show a random word from a cached words cursor. createView
 * builds a WordSliderPage and records it under its root view. Each getCenterId, getPreviousId or
 * getNextId call fills that view's page with a random row different from the last one shown and
 * returns the row's word id. With no cursor or no rows the page shows the welcome text and the id
 * is null. Paging only moves forward, and only while a cursor is set and the adapter is unlocked.
 */
package com.welsara.welsara.slider;

import android.content.Context;
import android.view.View;

import com.welsara.welsara.R;
import com.welsara.welsara.db.CachedCursor;
import com.welsara.welsara.db.WordsData;

import java.util.HashMap;
import java.util.Random;

/**
 * Adapter for the slider in {@link WordsSliderFragment}.
 *
 */
public class WordsSliderAdapter extends SliderAdapter {

    private Context context;
    private CachedCursor<WordsData> wordsCursor;
    private Random random;
    private boolean locked;
    private Integer lastIndex;
    /**
     * Maps each created root view to its page; entries are never removed.
     */
    private HashMap<View, WordSliderPage> pageMap;
    private WordsSliderFragment fragment;

    public WordsSliderAdapter(final Context context, final WordsSliderFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        random = new Random();
        pageMap = new HashMap<>();
        locked = false;
    }

    /**
     * Passing the current cursor again does nothing; a new non-null cursor is stored before the
     * old one is closed.
     */
    public void setCursor(final CachedCursor<WordsData> wordsCursor) {
        if(wordsCursor != this.wordsCursor) {
            if(wordsCursor != null) {
                CachedCursor<WordsData> oldWordsCursor = this.wordsCursor;
                this.wordsCursor = wordsCursor;
                if(oldWordsCursor != null) {
                    oldWordsCursor.close();
                }
            } else {
                // Clearing to null closes the old cursor first.
                closeCursor();
                this.wordsCursor = null;
            }
        }
    }

    /**
     * Closes and clears the cursor only while it is still open; an already closed cursor stays
     * referenced.
     */
    public void closeCursor() {
        if(wordsCursor != null && !wordsCursor.isClosed()) {
            wordsCursor.close();
            wordsCursor = null;
        }
    }

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    public WordSliderPage getPage(final View view) {
        return pageMap.get(view);
    }

    @Override
    public boolean hasPrevious() {
        // Paging back is never offered; the slider only moves on to new random words.
        return false;
    }

    @Override
    public boolean hasNext() {
        return wordsCursor != null && !locked;
    }

    public boolean isLocked() {
        return locked;
    }

    private Integer showRandomWord(final View view) {
        WordSliderPage page = pageMap.get(view);
        Integer id = null;
        if (page != null) {
            // A cursor with no rows shows the welcome text, as no cursor does.
            if (wordsCursor != null && wordsCursor.getCount() > 0) {
                // With one row the index is 0.
                if (wordsCursor.getCount() < 2) {
                    id = 0;
                } else {
                    // Draws again until the index differs from the last one shown, e.g. with 3
                    // rows and lastIndex 1, a draw of 1 is retried until it gives 0 or 2.
                    do {
                        id = random.nextInt(wordsCursor.getCount());
                    } while (id.equals(lastIndex));
                }
                lastIndex = id;
                WordsData wd = wordsCursor.getItem(id);
                page.setWord(wd.getWord());
                // Returns the row's word id, not the cursor position kept in lastIndex.
                id = wd.getWordId();
            } else {
                page.setWord(context.getString(R.string.word_slider_welcome));
                // Cleared so the next real draw may pick any row.
                lastIndex = null;
            }
        }
        return id;
    }

    @Override
    public View createView() {
        WordSliderPage page = new WordSliderPage(context, fragment);
        View view = page.getView();
        pageMap.put(view, page);
        return view;
    }

    @Override
    public Integer getCenterId(final View view) {
        Integer id = showRandomWord(view);
        return id;
    }

    @Override
    public Integer getPreviousId(final View view) {
        return showRandomWord(view);
    }

    @Override
    public Integer getNextId(final View view) {
        return showRandomWord(view);
    }

}
