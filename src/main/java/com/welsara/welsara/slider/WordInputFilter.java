/*
 * Input filter for the word view while editing. Any inserted character that is not a letter,
 * hyphen or space separator replaces the whole insertion with one space. An insertion starting
 * with a space is dropped when the existing text ends in a space.
 */
package com.welsara.welsara.slider;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter to allow letters, hyphens and spaces only (and not numbers or symbols).
 */
class WordInputFilter implements InputFilter {

    final WordSliderPage page;

    WordInputFilter(WordSliderPage page) {
        this.page = page;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        for (int i = start; i < end; i++) {
            char firstChar = source.charAt(start);

            if (!Character.isLetter(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("-") && !Character.isSpaceChar(source.charAt(i))) {
                return " ";
            }
            if (!dest.toString().isEmpty() && dest.toString().charAt(dest.length() - 1) == ' ' && firstChar == ' ') {
                return "";
            }

        }
        // Returning null tells the framework to keep the source text unchanged.
        return null;
    }
}
