/*
 * Exercises ContentRepository against the database the app ships, in which list 11 is the review
 * list and list 9 starts locked. Host.reset before each test drops the DatabaseHelper singleton,
 * so each test gets a new helper. The tests check how answers move words in and out of the review
 * list and how completed counts are kept. They also cover transactions ending when an id is
 * unknown, how opens and closes are counted, and how scores are stored.
 */
package com.welsara.welsara.db;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import com.welsara.welsara.coreservice.Host;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryTest {

    private ContentRepository repo;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        repo = new ContentRepository(RuntimeEnvironment.getApplication());
    }

    /**
     * Number of words currently counted in review list 11.
     */
    private int reviewTotal() {
        return repo.getWordList(11).getTotalWords();
    }

    @Test
    public void firstOpenCopiesShippedDatabase() {
        // Eleven lists come with the database, and list 1's stored total matches its word rows.
        // For the empty review list, queryWords returns null rather than an empty cursor.
        WordListCursor lists = repo.queryWordLists();
        assertEquals(11, lists.getCount());
        lists.close();
        assertEquals("Basic", repo.getWordList(1).getTitle());
        assertEquals(repo.getWordList(1).getTotalWords().intValue(), repo.queryWords(1).getCount());
        assertFalse(repo.getWordList(9).getAvailable());
        assertNull(repo.queryWords(11));
    }

    @Test
    public void difficultyStepsMoveWordInAndOutOfReviewList() {
        // Wrong answers step the difficulty 0 to 1 to 5, and it then stays at 5. The word joins
        // the review list only on reaching 5, and a third wrong answer does not count it twice.
        assertTrue(repo.updateWordDifficulty(1, false));
        assertEquals(1, repo.getWord(1).getDifficultState());
        assertEquals(0, reviewTotal());
        repo.updateWordDifficulty(1, false);
        assertEquals(5, repo.getWord(1).getDifficultState());
        assertEquals(1, reviewTotal());
        repo.updateWordDifficulty(1, false);
        assertEquals(5, repo.getWord(1).getDifficultState());
        assertEquals(1, reviewTotal());
        // completed words stay in the review list
        repo.markWordCompleted(1);
        WordsDataCursor review = repo.queryWords(11);
        assertEquals(1, review.getCount());
        assertEquals(1, review.getItem(0).getWordId());
        review.close();

        // Right answers step 5 down to 4, 3 and then 0, and only the drop to 0 takes the word out
        // of the review list.
        int[] expected = {4, 3, 0};
        for (int state : expected) {
            assertTrue(repo.updateWordDifficulty(1, true));
            assertEquals(state, repo.getWord(1).getDifficultState());
        }
        assertEquals(0, reviewTotal());
        assertNull(repo.queryWords(11));

        // right answer below the threshold resets without touching the review count
        repo.updateWordDifficulty(2, false);
        assertTrue(repo.updateWordDifficulty(2, true));
        assertEquals(0, repo.getWord(2).getDifficultState());
        assertEquals(0, reviewTotal());
    }

    @Test
    public void markWordCompletedCountsOnceAndCapsAtTotal() {
        // markWordCompleted returns true only when it changes something; a second call on the same
        // word neither counts again nor returns true.
        assertTrue(repo.markWordCompleted(1));
        assertTrue(repo.getWord(1).getCompleted());
        assertEquals(1, repo.getWordList(1).getCompletedWords().intValue());
        assertFalse(repo.markWordCompleted(1));
        assertEquals(1, repo.getWordList(1).getCompletedWords().intValue());

        // With the completed count forced to 5 by the sixth argument, completing another word
        // leaves it at 5. List 1 has five words, as the next test shows.
        repo.updateWordList(1, null, null, null, null, 5, null);
        assertTrue(repo.markWordCompleted(2));
        assertEquals(5, repo.getWordList(1).getCompletedWords().intValue());
    }

    @Test
    public void resetWordListBringsCompletedWordsBack() {
        // Words 1 to 5 are all of list 1, so queryWords(1) then returns null. Resetting brings all
        // five back and leaves list 2's count alone.
        for (int id = 1; id <= 5; id++) {
            repo.markWordCompleted(id);
        }
        repo.markWordCompleted(6); // list 2, must stay completed
        assertNull(repo.queryWords(1));

        assertTrue(repo.resetWordList(1));
        assertEquals(5, repo.queryWords(1).getCount());
        assertFalse(repo.getWord(3).getCompleted());
        assertEquals(0, repo.getWordList(1).getCompletedWords().intValue());
        assertEquals(3, repo.queryWords(2).getCount());
        assertEquals(1, repo.getWordList(2).getCompletedWords().intValue());
    }

    @Test
    public void anUnknownWordEndsItsTransaction() {
        // Getting the database up front lets each failing call be checked for having ended its
        // transaction instead of leaving it open.
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        try {
            // An unknown word id throws NullPointerException from inside the repository.
            repo.updateWordDifficulty(999, false);
            fail();
        } catch (NullPointerException expected) {
        }
        assertFalse(db.inTransaction());
        try {
            repo.markWordCompleted(999);
            fail();
        } catch (NullPointerException expected) {
        }
        assertFalse(db.inTransaction());
    }

    @Test
    public void theDatabaseClosesOnlyWithTheLastComponent() {
        // The repository is one component; two more get the open database.
        DatabaseHelper helper = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getReadableDatabase();
        helper.getWritableDatabase();
        // Closes are counted against the three holders: two closes leave the database open, and
        // only the third closes it.
        helper.close();
        helper.close();
        assertTrue(db.isOpen());
        helper.close();
        assertFalse(db.isOpen());
    }

    @Test
    public void scoresRoundTripAndIdChecks() {
        // updateScores returns the number of rows changed, 1 for an existing id.
        assertEquals(1, repo.updateScores(1, new UserScore(7, 9, new Date())));
        UserScore read = repo.getScores(1);
        assertEquals(7, read.getScoreThisWeek().intValue());
        assertEquals(9, read.getScoreAllTime().intValue());

        // a stored time from an old week is parsed, so the weekly score is dropped
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "UPDATE scores SET week_score = 7, all_score = 9,"
                        + " time_change_scores = '2000-01-31 13:05:00 UTC' WHERE _id = 2");
        read = repo.getScores(2);
        assertEquals(0, read.getScoreThisWeek().intValue());
        assertEquals(9, read.getScoreAllTime().intValue());

        // Id 0 has no scores row, so getScores returns null, while getWordList(0) throws
        // IndexOutOfBoundsException instead.
        assertNull(repo.getScores(0));
        try {
            repo.getWordList(0);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
