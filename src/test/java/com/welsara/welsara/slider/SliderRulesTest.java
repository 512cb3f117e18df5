/*
 * Checks three slider pieces without a running screen. PageCursor's indexes wrap around both ends.
 * InfinitySlider can be measured and laid out before it has an adapter, and it gives its side
 * pages a width on the first measure after one is set. WordInputFilter decides which typed text it
 * keeps.
 */
package com.welsara.welsara.slider;

import static org.junit.Assert.*;

import android.text.SpannedString;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SliderRulesTest {

    @Test
    public void pageCursorWrapsAroundBothEnds() {
        // With 3 pages at index 0, previous wraps to 2 and next is 1. Advancing by -1 reaches 2,
        // whose next wraps to 0, and advancing by 1 returns to 0.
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
    public void sliderLaysOutBeforeItsAdapterAndSizesSidePagesAtTheFirstMeasure() {
        InfinitySlider slider = new InfinitySlider(RuntimeEnvironment.getApplication());
        int width = MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY);
        // Two measures and a layout with no adapter must not throw.
        slider.measure(width, height);
        slider.measure(width, height);
        slider.layout(0, 0, 480, 800);

        slider.setAdapter(new SliderAdapter() {
            public View createView() {
                TextView page = new TextView(RuntimeEnvironment.getApplication());
                page.setText("word");
                return page;
            }
            public boolean hasPrevious() {
                return true;
            }
            public boolean hasNext() {
                return true;
            }
            public Integer getPreviousId(View view) {
                return 1;
            }
            public Integer getNextId(View view) {
                return 3;
            }
            public Integer getCenterId(View view) {
                return 2;
            }
        });
        slider.measure(width, height);
        slider.layout(0, 0, 480, 800);
        // Each of the three children has a measured width after a single measure with the adapter
        // set.
        for (int i = 0; i < 3; i++) {
            assertTrue(slider.getChildAt(i).getMeasuredWidth() > 0);
        }
    }

    @Test
    public void wordInputFilterKeepsLettersHyphenAndSingleSpaces() {
        WordInputFilter filter = new WordInputFilter(null);
        // Following InputFilter, null keeps the text as typed. Text containing a digit comes back
        // as a single space, and a space typed after a space is dropped as an empty string.
        assertNull(filter.filter("ab-c d", 0, 6, new SpannedString("x"), 1, 1));
        assertEquals(" ", filter.filter("ab1", 0, 3, new SpannedString("x"), 1, 1));
        assertEquals("", filter.filter(" ", 0, 1, new SpannedString("ab "), 3, 3));
    }
}
