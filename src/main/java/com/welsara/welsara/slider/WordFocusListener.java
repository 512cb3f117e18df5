/*
 * Focus handler that pronounces the page's word each time the word view gains focus; losing focus
 * does nothing.
 */
package com.welsara.welsara.slider;

import android.view.View;

class WordFocusListener implements View.OnFocusChangeListener {

    final WordSliderPage page;

    WordFocusListener(WordSliderPage page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            page.pronounceWord();
        }
    }
}
