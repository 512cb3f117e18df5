package com.welsara.welsara.slider;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welsara.welsara.R;
import com.welsara.welsara.TtsFragment;
import com.welsara.welsara.db.CachedCursor;
import com.welsara.welsara.db.WordsData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A fragment which contains a word slider
 *
 */
public class WordsSliderFragment extends TtsFragment {

    /**
     * Instance variables
     */
    boolean pendingScroll;
    Activity activity;
    InfinitySlider slider;
    private WordsSliderAdapter adapter;

    /**
     * Logger
     */
    static final Logger logger = LoggerFactory.getLogger(WordsSliderFragment.class);

    public WordsSliderFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_words_slider, container, false);
        /* We need to create an adapter that handles creation of new pages and coordinate
         * this adapter with the slider */
        adapter = new WordsSliderAdapter(getActivity(), this);
        slider = (InfinitySlider) view.findViewById(R.id.infinitySlider);
        this.slider.setAdapter(adapter);
        // Set after setAdapter, so the first page selection made during setAdapter is not
        // delivered to this listener.
        slider.setOnPageChangeListener(new SliderPageListener2(this));
        return view;
    }

    @Override
    public void onDestroy() {
        // Assumes onCreateView ran; otherwise adapter is null here.
        adapter.closeCursor();
        logger.info("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        this.activity = null;
        super.onDetach();
    }

    /**
     * Scrolls to the next page, or remembers the request while the slider is scrolling
     */
    public void scrollNext() {
        // A request during an animation is only stored in pendingScroll, not carried out here.
        if (!slider.isScrolling()) {
            slider.scrollNext();
        } else {
            pendingScroll = true;
        }
    }

    /**
     * Locks or unlocks the adapter
     *
     * @param locked adapter state
     */
    public void shiftAdapter(boolean locked) {
        adapter.setLocked(locked);
    }

    /**
     * Gets the state of the adapter
     *
     * @return true if locked
     */
    public boolean isBusy() {
        return adapter.isLocked();
    }

    /**
     * Sets the given cursor to the adapter and refreshes all pages
     *
     * @param newCursor the new cursor for the adapter
     */
    public void setWords(CachedCursor<WordsData> newCursor) {
        adapter.setCursor(newCursor);
        // Refreshing with true rebinds the center page and reports it as selected.
        slider.refreshPages(true);
    }

    /**
     * Sets the given cursor to the adapter, refreshes the previous
     * and next page and scrolls to the next one, unless the current page is in edit mode
     *
     * @param newCursor the new cursor for the adapter
     */
    public void advanceWords(CachedCursor<WordsData> newCursor) {
        adapter.setCursor(newCursor);
        // Leaves the center page untouched, so what the user is viewing does not reload.
        slider.refreshPages(false);
        WordSliderPage wordSliderPage = adapter.getPage(slider.getCurrentView());
        // Edit mode shows the typed word alone, so there is no next word to scroll to.
        if (wordSliderPage == null || !wordSliderPage.isEditMode()) {
            scrollNext();
        }
    }

    /**
     * @return true if the adapter has a next word to scroll to
     */
    public boolean hasMoreWords() {
        return adapter.hasNext();
    }

    /**
     * Refreshes all pages
     */
    public void refresh() {
        slider.refresh();
    }

    /**
     * Allows or stops swiping through the adapter lock
     *
     * @param enabled false to stop swiping
     */
    public void setEnabled(boolean enabled) {
        shiftAdapter(!enabled);
    }

    /**
     * Sets the edit mode of the current page
     *
     * @param editing true to put the current page into edit mode
     */
    public void setEditMode(boolean editing) {
        // Leaving edit mode lets the slider swipe again after setEnabled(false).
        if (!editing) {
            shiftAdapter(false);
        }
        View view = slider.getCurrentView();
        WordSliderPage wordSliderPage = adapter.getPage(view);
        // Edit mode changes only when it differs, so repeated calls make no needless updates.
        if (wordSliderPage != null && wordSliderPage.isEditMode() != editing) {
            wordSliderPage.setEditMode(editing);
        }
    }
}
