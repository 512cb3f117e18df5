/*
 * Checks UserScore's arithmetic on its own, without Android. It covers how the round score adds
 * up, how the week and all-time bests follow it, how an old saved time clears the week score, and
 * which values the constructor refuses.
 */
package com.welsara.welsara.db;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class UserScoreTest {

    private static void assertScores(UserScore s, int score, int week, int all) {
        assertEquals(score, s.getScore().intValue());
        assertEquals(week, s.getScoreThisWeek().intValue());
        assertEquals(all, s.getScoreAllTime().intValue());
    }

    @Test
    public void addScoreRaisesBestsOnlyWhenWeeklyIsPassed() {
        // Adding 8 leaves the bests at 10 and 20. Adding 5 makes 13, passing the week's 10, so the
        // week best becomes 13. Adding 10 makes 23 and passes both. A negative amount is refused
        // with false, and resetScore clears only the round score.
        UserScore s = new UserScore(10, 20, new Date());
        assertTrue(s.addScore(8));
        assertScores(s, 8, 10, 20);
        s.addScore(5);
        assertScores(s, 13, 13, 20);
        s.addScore(10);
        assertScores(s, 23, 23, 23);
        assertFalse(s.addScore(-1));
        assertScores(s, 23, 23, 23);
        s.resetScore();
        assertScores(s, 0, 23, 23);
    }

    @Test
    public void savedTimeInOtherWeekOrYearResetsWeekly() {
        Calendar otherWeek = Calendar.getInstance();
        otherWeek.add(Calendar.DAY_OF_YEAR, otherWeek.get(Calendar.DAY_OF_YEAR) > 14 ? -7 : 7);
        assertScores(new UserScore(10, 20, otherWeek.getTime()), 0, 0, 20);

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // A week score of 10 above an all-time score of 4 raises the all-time score to 10 before
        // the old week is cleared.
        assertScores(new UserScore(10, 4, lastYear.getTime()), 0, 0, 10);
    }

    @Test
    public void constructorRejectsBadValues() {
        Object[][] bad = {{-1, 0, new Date()}, {0, -1, new Date()}, {0, 0, null}};
        for (Object[] b : bad) {
            try {
                new UserScore((Integer) b[0], (Integer) b[1], (Date) b[2]);
                fail();
            } catch (IllegalArgumentException | NullPointerException expected) {
                assertEquals(b[2] == null, expected instanceof NullPointerException);
            }
        }
    }
}
