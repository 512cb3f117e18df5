/*
 * Click handler that asks its page to pronounce the word when the word view is tapped.
 */
package com.welsara.welsara.slider;

import android.view.View;

class WordClickListener implements View.OnClickListener {

    final WordSliderPage page;

    WordClickListener(WordSliderPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.pronounceWord();
    }
}
