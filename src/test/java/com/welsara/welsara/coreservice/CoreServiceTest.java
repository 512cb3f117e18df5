/*
 * Drives CoreService only through intents, as the screens do, and checks its answers by catching
 * the local broadcasts it sends back. Each test starts with Host.reset, registers one receiver for
 * three reply actions and sends INIT_UI. Every send starts the service and then calls Host.run, so
 * by the time it returns the replies and database writes are done. A ContentRepository on the
 * application context is used both to set up state directly and to check what the service wrote.
 */
package com.welsara.welsara.coreservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.welsara.welsara.ResultAction;
import com.welsara.welsara.db.ContentRepository;
import com.welsara.welsara.db.WordsData;
import com.welsara.welsara.widgets.PromotionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CoreService's rules, driven by the intents the screens send it. */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    /**
     * Every caught reply in arrival order; it is not cleared between sends, so last() scans from
     * the end to see only the newest reply of an action.
     */
    final List<Intent> broadcasts = new ArrayList<>();
    ContentRepository repository;

    @Before
    public void start() throws Exception {
        Host.reset();
        IntentFilter filter = new IntentFilter();
        // Only these three reply actions are recorded; any other broadcast the service sends goes
        // unseen by the tests.
        for (String action : new String[]{"RECOGNITION_CHECK", "UPDATE_MENU_WORD_LISTS", "UPDATE_PROMOTION_WIDGET"}) {
            filter.addAction("com.welsara.welsara.action." + action);
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        repository = new ContentRepository(RuntimeEnvironment.getApplication());
        // Each test begins after the service has handled INIT_UI, and its replies are already in
        // broadcasts.
        send("INIT_UI", null, 0);
    }

    /**
     * Picks the extra type from the value's runtime type: an Integer becomes an int extra, an
     * ArrayList a string-list extra, and any other non-null value a Serializable. Null adds no
     * extra at all, which is how check((String[]) null) sends a request without a candidate list.
     * The service has finished with the intent when this returns.
     */
    void send(String action, String extra, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoreService.class);
        intent.setAction("com.welsara.welsara.action." + action);
        if (value instanceof Integer) {
            intent.putExtra("com.welsara.welsara.extra." + extra, (Integer) value);
        } else if (value instanceof ArrayList) {
            intent.putStringArrayListExtra("com.welsara.welsara.extra." + extra, (ArrayList<String>) value);
        } else if (value != null) {
            intent.putExtra("com.welsara.welsara.extra." + extra, (java.io.Serializable) value);
        }
        RuntimeEnvironment.getApplication().startService(intent);
        Host.run();
    }

    /**
     * Returns the newest broadcast whose action ends with the given short name, or null if none
     * arrived.
     */
    Intent last(String action) {
        for (int i = broadcasts.size() - 1; i >= 0; i--) {
            if (broadcasts.get(i).getAction().endsWith(action)) {
                return broadcasts.get(i);
            }
        }
        return null;
    }

    /**
     * A null array sends no list, but an empty array sends an empty list, and the two give
     * different results below. If no RECOGNITION_CHECK reply ever arrived, last() returns null and
     * this throws NullPointerException.
     */
    RecognitionResult check(String... candidates) {
        send("RECOGNITION_CHECK", "STRINGS_ARRAY_LIST",
                candidates == null ? null : new ArrayList<>(Arrays.asList(candidates)));
        return (RecognitionResult) last("RECOGNITION_CHECK").getSerializableExtra("com.welsara.welsara.extra.RECOGNITION_RESULT");
    }

    void select(int wordId) {
        send("WORD_SELECTED", "INDEX", wordId);
    }

    /**
     * The list the service last marked as checked in a menu update, or 0 if that extra is missing.
     */
    int checkedList() {
        return last("UPDATE_MENU_WORD_LISTS").getIntExtra("com.welsara.welsara.extra.MENU_CHECKED_WORD_LIST_ID", 0);
    }

    /** Leaves one word of the list to say, selects the list and that word, and says it. */
    void finish(int listId) {
        // Collects the list's word ids in query order. The first is kept open and the rest are
        // marked completed straight in the database, so one right answer to the first word
        // finishes the list.
        List<Integer> ids = new ArrayList<>();
        for (WordsData word : repository.queryWords(listId)) {
            ids.add(word.getWordId());
        }
        for (int id : ids.subList(1, ids.size())) {
            repository.markWordCompleted(id);
        }
        send("MENU_WORD_LISTS_SELECTED", "MENU_CHECKED_WORD_LIST_ID", listId);
        select(ids.get(0));
        // Asserting CORRECT here makes a finish() call fail at once if the service did not accept
        // the word.
        assertEquals(RecognitionResult.RESULT_CORRECT, check(repository.getWord(ids.get(0)).getWord()));
    }

    @Test
    public void answerCheckComparesTheFirstTwoCandidatesIgnoringCase() {
        // "tree" and "three" are the first two candidates and both miss, so the result is
        // INCORRECT even though the third, "water", matches word 1 as the last check shows.
        select(1);
        assertEquals(RecognitionResult.RESULT_INCORRECT, check("tree", "three", "water"));
        assertEquals(Arrays.asList("tree", "three", "water"),
                last("RECOGNITION_CHECK").getStringArrayListExtra("com.welsara.welsara.extra.STRINGS_ARRAY_LIST"));
        // An empty list gives INCORRECT but no list gives NO_MATCH. A null first candidate does
        // not stop the second from matching, and case is ignored.
        assertEquals(RecognitionResult.RESULT_INCORRECT, check());
        assertEquals(RecognitionResult.RESULT_NO_MATCH, check((String[]) null));
        assertEquals(RecognitionResult.RESULT_CORRECT, check(null, "WaTeR"));
        // The right answer also marks word 1 completed in the database.
        assertTrue(repository.getWord(1).getCompleted());
    }

    @Test
    public void wrongAnswersPutAWordInTheReviewListAndRightOnesTakeItOut() {
        // The first wrong answer leaves review list 11 empty, so queryWords returns null. The
        // second adds the word, following the difficulty steps 0 to 1 to 5 checked in
        // ContentRepositoryTest.
        select(6);
        check("nothing");
        assertNull(repository.queryWords(11));
        check("nothing");
        assertEquals(1, (int) repository.getWordList(11).getTotalWords());

        // Selecting list 11 loads its one word into the words cursor that the service exposes
        // statically.
        send("MENU_WORD_LISTS_SELECTED", "MENU_CHECKED_WORD_LIST_ID", 11);
        assertEquals("people", CoreService.getWordsCursor().getItem(0).getWord());
        // Three right answers step the difficulty 5, 4, 3, 0. Only the last one takes the word out
        // of the review list. The word is still not marked completed, and the three points go to
        // list 11's all-time score.
        for (int i = 0; i < 3; i++) {
            select(6);
            assertEquals(RecognitionResult.RESULT_CORRECT, check("people"));
        }
        assertEquals(0, (int) repository.getWordList(11).getTotalWords());
        assertNull(repository.queryWords(11));
        assertFalse(repository.getWord(6).getCompleted());
        assertEquals(3, (int) repository.getScores(11).getScoreAllTime());
    }

    @Test
    public void finishingAListSkipsTheLockedFinalListAndTheListBeforeTheLastMovesOn() {
        // After list 8 is finished, the checked list moves to 10, passing over list 9, which stays
        // locked because other lists are unfinished.
        finish(8);
        assertTrue(repository.getWordList(8).getCompleted());
        assertEquals(10, checkedList());
        assertFalse(repository.getWordList(9).getAvailable());

        // Finishing list 10 moves on to 11, and list 10's completed-word count reads 0 afterwards.
        finish(10);
        assertEquals(11, checkedList());
        assertEquals(0, (int) repository.getWordList(10).getCompletedWords());
    }

    @Test
    public void theFinalListUnlocksWhenEveryOtherListIsCompleted() {
        // The fifth argument sets each list's completed flag. List 11 is never marked, yet
        // finishing list 10 is enough to unlock list 9.
        for (int id = 1; id <= 8; id++) {
            repository.updateWordList(id, null, null, null, true, null, null);
        }
        finish(10);
        assertTrue(repository.getWordList(9).getAvailable());
    }

    @Test
    public void posterResultsMarkTheListOnlyWhenPosted() {
        // The same shape of Bundle that PostBundleFactory builds: a PostType under post_type and
        // the list under word_list_data.
        Bundle data = new Bundle();
        data.putSerializable("post_type", PostType.POST_CELEBRATE);
        data.putParcelable("word_list_data", repository.getWordList(1));
        // Cancel and error must leave the list unposted and send no promotion update. The
        // broadcasts list is cleared each time, so last() sees only replies to this one intent and
        // not any promotion update from INIT_UI.
        for (ResultAction action : new ResultAction[]{ResultAction.RESULT_ACTION_CANCEL, ResultAction.RESULT_ACTION_ERROR}) {
            broadcasts.clear();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoreService.class);
            intent.setAction("com.welsara.welsara.action.POSTER_RESULT");
            intent.putExtra("com.welsara.welsara.extra.POSTER_RESULT", action);
            intent.putExtra("com.welsara.welsara.extra.POSTER_RESULT_DATA", data);
            RuntimeEnvironment.getApplication().startService(intent);
            Host.run();
            assertFalse(repository.getWordList(1).getPosted());
            assertNull(last("UPDATE_PROMOTION_WIDGET"));
        }

        // Only RESULT_ACTION_POST marks list 1 posted, and the promotion widget is then told
        // STATE_COMING_SOON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoreService.class);
        intent.setAction("com.welsara.welsara.action.POSTER_RESULT");
        intent.putExtra("com.welsara.welsara.extra.POSTER_RESULT", ResultAction.RESULT_ACTION_POST);
        intent.putExtra("com.welsara.welsara.extra.POSTER_RESULT_DATA", data);
        RuntimeEnvironment.getApplication().startService(intent);
        Host.run();
        assertTrue(repository.getWordList(1).getPosted());
        assertEquals(PromotionState.STATE_COMING_SOON,
                last("UPDATE_PROMOTION_WIDGET").getSerializableExtra("com.welsara.welsara.extra.PROMOTION_WIDGET_STATE"));

        // The same intent is sent again with an unlock post for locked list 9; posting it makes
        // that list available.
        data.putSerializable("post_type", PostType.POST_UNLOCK);
        data.putParcelable("word_list_data", repository.getWordList(9));
        intent.putExtra("com.welsara.welsara.extra.POSTER_RESULT_DATA", data);
        RuntimeEnvironment.getApplication().startService(intent);
        Host.run();
        assertTrue(repository.getWordList(9).getAvailable());
    }
}
