/*
 * Click handler that leaves edit mode on its page by calling setEditMode(false), which restores
 * the pre-edit word.
 */
package com.welsara.welsara.slider;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final WordSliderPage page;

    BackClickListener(WordSliderPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.setEditMode(false);
    }
}
