/*
 * Text watcher attached only during edit mode. On each change it shows the hint for an empty
 * field, stores the trimmed text as the page's word and requests spell suggestions for a non-empty
 * word. It then sends the word to CoreService as an EDIT_MODE intent with a USER_WORD extra.
 */
package com.welsara.welsara.slider;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.textservice.TextInfo;

import com.welsara.welsara.R;
import com.welsara.welsara.coreservice.CoreService;

class WordTextWatcher implements TextWatcher {

    final WordSliderPage page;

    WordTextWatcher(WordSliderPage page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (page.editMode) {
            if (s.length() == 0) {
                page.wordView.setHint(R.string.word_slider_hint);
            } else {
                page.wordView.setHint(null);
            }
            // Suggestions arrive later in WordSliderPage, which judges page.word as it is then,
            // not this text.
            page.word = s.toString().trim();
            if (page.spellChecker != null) {
                if (!page.word.isEmpty()) {
                    // Sentence suggestions, the only results that set wordCorrect, need API 16;
                    // older versions fall back to single-word suggestions, whose callback only
                    // logs.
                    if (Build.VERSION.SDK_INT >= 16) {
                        WordSliderPage.logger.debug("Sentence spellchecking supported.");
                        page.spellChecker.getSentenceSuggestions(
                                new TextInfo[] { new TextInfo(page.word)}, 1);
                    } else {
                        page.spellChecker.getSuggestions(
                                new TextInfo(page.word), 1);
                    }

                }
            } else {
                WordSliderPage.logger.error("Couldn't obtain the spell checker service.");
            }


            // The word is reported even when empty, so clearing the field also reaches
            // CoreService.
            Intent saveIntent = new Intent(page.context, CoreService.class);
            saveIntent.setAction("com.welsara.welsara.action.EDIT_MODE");
            saveIntent.putExtra("com.welsara.welsara.extra.USER_WORD", page.word);
            page.context.startService(saveIntent);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
