/*
 * Key handler for the word view: Back or Enter hides the soft keyboard, removes key focusability
 * while keeping touch focusability, and commits the trimmed text as the page's word, writing it
 * back to the view. The key is then consumed.
 */
package com.welsara.welsara.slider;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WordKeyListener implements View.OnKeyListener {

    final WordSliderPage page;

    WordKeyListener(WordSliderPage page) {
        this.page = page;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // The key action is not checked, so both the down and up events of these keys run this
        // block.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER) {

            InputMethodManager imm =(InputMethodManager)page.context.getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            page.wordView.setFocusable(false);
            page.wordView.setFocusableInTouchMode(true);

            page.word = page.wordView.getText().toString().trim();

            page.wordView.setText(page.word);

            return true;
        }
        return false;
    }
}
