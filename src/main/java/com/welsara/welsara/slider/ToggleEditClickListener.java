/*
 * Click handler for the edit toggle: the first tap enters edit mode, and a tap while already
 * editing clears the word, refocuses the text view and shows the keyboard.
 */
package com.welsara.welsara.slider;

import android.view.View;

class ToggleEditClickListener implements View.OnClickListener {

    final WordSliderPage page;

    ToggleEditClickListener(WordSliderPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if(!page.editMode) {
            page.setEditMode(true);
        } else {
            page.setWord(null);
            page.wordView.requestFocus();
            page.showKeyboard();
        }
    }
}
