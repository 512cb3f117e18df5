package com.welsara.welsara.slider;

import static org.junit.Assert.*;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SliderRulesTest {

    @Test
    public void pageCursorWrapsAroundBothEnds() {
        PageCursor cursor = new PageCursor(null, 3, 0);
        assertEquals(2, cursor.getPreviousIndex());
        assertEquals(1, cursor.getNextIndex());
        cursor.advance(-1);
        assertEquals(2, cursor.getIndex());
        assertEquals(0, cursor.getNextIndex());
        cursor.advance(1);
        assertEquals(0, cursor.getIndex());
    }

    @Test
    public void wordInputFilterKeepsLettersHyphenAndSingleSpaces() {
        WordInputFilter filter = new WordInputFilter(null);
        assertNull(filter.filter("ab-c d", 0, 6, new SpannedString("x"), 1, 1));
        assertEquals(" ", filter.filter("ab1", 0, 3, new SpannedString("x"), 1, 1));
        assertEquals("", filter.filter(" ", 0, 1, new SpannedString("ab "), 3, 3));
    }
}
