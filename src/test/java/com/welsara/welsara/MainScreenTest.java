/*
 * Drives MainActivity under Robolectric as a user would, then checks the screen, the stored data
 * and the toasts. Before each test, Host is reset, the choreographer is paused and a speech
 * recognition service is registered before the activity is launched. Each action is followed by
 * Host.run() before anything is asserted. Helpers cover the recurring steps: frames() advances
 * animations by drawing, say() feeds the recognizer a result, and menuItem() finds a list row by
 * its title. The list titles, word sets and counts asserted, such as "Basic" with five words and
 * "Common 1" with four, come from the app's bundled content.
 */
package com.welsara.welsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welsara.welsara.coreservice.CoreService;
import com.welsara.welsara.coreservice.Host;
import com.welsara.welsara.db.ContentRepository;
import com.welsara.welsara.db.WordsData;
import com.welsara.welsara.settings.SettingFragment;
import com.welsara.welsara.slider.InfinitySlider;
import com.welsara.welsara.widgets.MicState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs, run from the start as the host runs them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The controller is kept so a test can pause, stop and destroy this same activity before
     * launching a fresh one.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        // Tests that relaunch reset Host again after destroying the old activity, so each launch
        // meets the same starting state.
        Host.reset();
        // Animations (the round countdown among them) move on only with the clock.
        ShadowChoreographer.setPaused(true);
        // Registers a resolvable RecognitionService so the platform reports speech recognition as
        // available; the package and class names are arbitrary.
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "speech";
        info.serviceInfo.name = "speech.Service";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), info);
        launch();
    }

    void launch() {
        // setup() takes the activity through create, start, resume and making it visible before
        // the test touches it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Host.run();
    }

    /** Plays the renderer's part: moves the clock a frame at a time and draws the window. */
    void frames(int count) {
        View decor = activity.getWindow().getDecorView();
        // An offscreen bitmap the size of the decor view; drawing into it runs each view's onDraw
        // as a renderer would, since with the choreographer paused nothing draws on its own.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            Host.run();
            decor.draw(canvas);
        }
        // One more run picks up work queued by the last draw.
        Host.run();
    }

    View page() {
        // The slider's current view is the word page on screen; shownWord and the edit-mode tests
        // read their controls from it.
        return ((InfinitySlider) activity.findViewById(R.id.infinitySlider)).getCurrentView();
    }

    String shownWord() {
        return ((TextView) page().findViewById(R.id.editTextWord)).getText().toString();
    }

    /**
     * The title handed to the switcher: Robolectric's ViewAnimator keeps the shown child apart
     * from the one ViewSwitcher writes to, so the shown child can't be read.
     */
    String title() {
        return MainActivity.lastMessage;
    }

    ContentRepository repository() {
        // Reads what the app stored through a repository built on the same application context.
        return new ContentRepository(RuntimeEnvironment.getApplication());
    }

    ShadowSpeechRecognizer recognizer() {
        // The latest recognizer is the one the most recent mic click created, so each say()
        // answers the attempt it just started.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    /** Clicks the mic and answers through the recognizer with the given candidates. */
    void say(String... candidates) {
        activity.micFragment.micButton.performClick();
        // The callbacks follow the recognizer's real order (ready, end of speech, results);
        // skipping ready would leave the mic in its prepare state.
        recognizer().triggerOnReadyForSpeech(new Bundle());
        recognizer().triggerOnEndOfSpeech();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(candidates)));
        recognizer().triggerOnResults(results);
        Host.run();
    }

    View menuItem(String listTitle) {
        ViewGroup list = activity.findViewById(R.id.listView);
        // Only rows attached as children are searched, so a row scrolled out of view is not found;
        // tests scroll the list first when they need a lower row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (listTitle.equals(((TextView) item.findViewById(R.id.menuTextTitle)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + listTitle);
    }

    void clickMenuItem(String listTitle) {
        menuItem(listTitle).performClick();
        Host.run();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startShowsAWordOfTheFirstListAndTheGuide() {
        // "Basic" is the list chosen on a first start.
        assertEquals("Basic", title());
        // Which word of the list comes first is not fixed, so membership in the list's five words
        // is checked.
        assertTrue(Arrays.asList("water", "house", "apple", "friend", "happy").contains(shownWord()));
        assertEquals(5, activity.wordCountWidget.getMaxWordCount());
        assertEquals(0, activity.wordCountWidget.getWordCount());
        assertEquals(activity.getString(R.string.poster_title_celebrate), activity.promotionTitle.getText().toString());
        // The guide popup appears after a short delay, and idling 300 ms lets it show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void correctAnswerScoresAndMovesOn() {
        String word = shownWord();
        activity.micFragment.micButton.performClick();
        assertEquals(MicState.STATE_PREPARE, activity.micFragment.getState());
        recognizer().triggerOnReadyForSpeech(new Bundle());
        assertEquals(MicState.STATE_LISTENING, activity.micFragment.getState());
        recognizer().triggerOnEndOfSpeech();
        Bundle results = new Bundle();
        // The right word is the second candidate and upper-cased, so a match is found past the
        // first candidate and without regard to case.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("nothing", word.toUpperCase())));
        recognizer().triggerOnResults(results);
        Host.run();

        assertEquals(MicState.STATE_CORRECT, activity.micFragment.getState());
        // One correct answer adds 1 to the round, week and all-time scores and to the word count,
        // and the stored counts for list 1 show the same.
        assertEquals(1, activity.scoreWidget.getScores());
        assertEquals(1, activity.topScoresWidget.getWeekScores());
        assertEquals(1, activity.topScoresWidget.getAllScores());
        assertEquals(1, activity.wordCountWidget.getWordCount());
        assertEquals(1, (int) repository().getWordList(1).getCompletedWords());
        assertEquals(1, (int) repository().getScores(1).getScoreAllTime());
        // Sixty frames let the page slide to the next word.
        frames(60);
        assertNotEquals(word, shownWord());
    }

    @Test
    public void wrongAnswerShowsAlternativesAndRetryListensAgain() {
        // With candidates tree, three and free, the alternatives shown are the second and third.
        say("tree", "three", "free");
        View result = activity.resultFragment.getView();
        assertTrue(activity.resultFragment.isVisible());
        assertFalse(activity.micFragment.isVisible());
        assertEquals("three", ((TextView) result.findViewById(R.id.textViewWord2)).getText().toString());
        assertEquals("free", ((TextView) result.findViewById(R.id.textViewWord3)).getText().toString());

        result.findViewById(R.id.imageButtonRetry).performClick();
        Host.run();
        assertTrue(activity.micFragment.isVisible());
        assertFalse(activity.resultFragment.isVisible());
        assertEquals(MicState.STATE_PREPARE, activity.micFragment.getState());

        // The waiting spin stops once the button leaves the screen.
        View mic = activity.micFragment.micButton;
        ((ViewGroup) mic.getParent()).removeView(mic);
        // Clearing the flag and drawing ten frames shows the detached button asks for no more
        // redraws.
        shadowOf(mic).clearWasInvalidated();
        frames(10);
        assertFalse(shadowOf(mic).wasInvalidated());
    }

    @Test
    public void noMatchShowsItsFragmentAndEachRecognizerErrorItsMessage() {
        activity.micFragment.micButton.performClick();
        // ERROR_NO_MATCH leads to the result fragment rather than a toast, and that layout has no
        // textViewWord1.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        Host.run();
        assertTrue(activity.resultFragment.isVisible());
        assertNull(activity.resultFragment.getView().findViewById(R.id.textViewWord1));

        activity.resultFragment.getView().findViewById(R.id.imageButtonRetry).performClick();
        Host.run();
        // Each row pairs an error code with the toast it should show; 12345 is no known code and
        // so falls to error_unknown.
        int[][] errors = {
                {SpeechRecognizer.ERROR_AUDIO, R.string.error_audio},
                {SpeechRecognizer.ERROR_CLIENT, R.string.error_client},
                {SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS, R.string.error_insufficient_permissions},
                {SpeechRecognizer.ERROR_NETWORK, R.string.error_network},
                {SpeechRecognizer.ERROR_NETWORK_TIMEOUT, R.string.error_network_timeout},
                {SpeechRecognizer.ERROR_RECOGNIZER_BUSY, R.string.error_recognizer_busy},
                {SpeechRecognizer.ERROR_SERVER, R.string.error_server},
                {SpeechRecognizer.ERROR_SPEECH_TIMEOUT, R.string.error_speech_timeout},
                {Constants.ERROR_NO_SUPPORTED, R.string.error_no_supported},
                {Constants.ERROR_WAIT_FOR_INIT, R.string.error_wait_for_init},
                {12345, R.string.error_unknown}};
        for (int[] error : errors) {
            // After the no-match retry the mic fragment may be hidden, and startListening is
            // called only when it is visible again.
            if (!activity.micFragment.isVisible()) {
                activity.micFragment.startListening();
            }
            recognizer().triggerOnError(error[0]);
            // A second error for the same attempt is not shown.
            recognizer().triggerOnError(SpeechRecognizer.ERROR_AUDIO);
            Host.run();
            assertEquals(activity.getString(error[1]), toast());
            // Every error, the unknown code included, turns the mic off and disables it.
            assertEquals(MicState.STATE_OFF, activity.micFragment.getState());
            assertFalse(activity.isMicEnabled());
            // Taking the mic through start, ready and stop returns it to the state the next error
            // code expects.
            activity.micFragment.startListening();
            recognizer().triggerOnReadyForSpeech(new Bundle());
            activity.micFragment.stopListening();
        }
    }

    @Test
    public void tappingTheWordOrAnAlternativeSpeaksIt() {
        page().findViewById(R.id.editTextWord).performClick();
        // Before text-to-speech has initialised, a tap only gives the wait toast.
        assertEquals(activity.getString(R.string.toast_tts_wait_for_init), toast());

        // The shadow only speaks once the language is marked available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Calling the init listener directly stands for the engine finishing start-up.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        page().findViewById(R.id.editTextWord).performClick();
        assertEquals(shownWord(), tts.getLastSpokenText());
        // Still speaking: the mic refuses and a second word waits.
        activity.micFragment.micButton.performClick();
        assertEquals(activity.getString(R.string.toast_tts_finish), toast());
        page().findViewById(R.id.editTextWord).performClick();
        assertEquals(activity.getString(R.string.toast_tts_not_allow_now), toast());
        // Idling the main looper lets pending work run, after which say() below finds the mic
        // accepting clicks.
        shadowOf(Looper.getMainLooper()).idle();

        say("tree", "three");
        // The second alternative's container holds "three", which the tap speaks.
        activity.resultFragment.getView().findViewById(R.id.wordContainer2).performClick();
        assertEquals("three", tts.getLastSpokenText());
    }

    @Test
    public void swipingSkipsAWordAndAutoListenStartsTheMic() {
        // commit() writes at once, so the preference is set before the swipe ends.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.pref_switch_auto_listen), true).commit();
        String word = shownWord();
        InfinitySlider slider = activity.findViewById(R.id.infinitySlider);
        // A slow drag cancelled part way, as when a parent takes the gesture, settles back.
        long time = SystemClock.uptimeMillis();
        // A slow drag: from x 300 to 140, 40 px every 100 ms, ended by CANCEL instead of UP.
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int x = 260; x >= 140; x -= 40) {
            time += 100;
            slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 140, 100, 0));
        frames(60);
        assertEquals(word, shownWord());
        // Settling back leaves the scroll on a whole page, a multiple of the slider's width.
        assertEquals(0, slider.getScrollX() % slider.getWidth());

        time = SystemClock.uptimeMillis();
        // A fast fling: moves every 10 ms from 260 to 60, then UP at 40, about 260 px leftwards in
        // total.
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int x = 260; x >= 60; x -= 40) {
            time += 10;
            slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 40, 100, 0));
        frames(60);

        assertNotEquals(word, shownWord());
        // With auto-listen on, arriving on the new word starts the mic, so it is in prepare.
        assertEquals(MicState.STATE_PREPARE, activity.micFragment.getState());
    }

    @Test
    public void menuOpensAndClosesAndChoosesLists() {
        // The menu is toggled by title1, title2, the list button, Back, the icons panel and the
        // Menu key, each checked in turn.
        activity.findViewById(R.id.title1).performClick();
        Host.run();
        assertTrue(activity.menuFragment.isVisible());
        activity.findViewById(R.id.title2).performClick();
        Host.run();
        assertFalse(activity.menuFragment.isVisible());
        activity.findViewById(R.id.imageButtonWordList).performClick();
        Host.run();
        assertTrue(activity.menuFragment.isVisible());
        activity.onBackPressed();
        Host.run();
        assertFalse(activity.menuFragment.isVisible());
        activity.findViewById(R.id.linearLayoutIconsPanel).performClick();
        Host.run();
        assertTrue(activity.menuFragment.isVisible());
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Host.run();
        assertFalse(activity.menuFragment.isVisible());

        activity.findViewById(R.id.title1).performClick();
        // Two frames lay out the menu rows so menuItem can find them.
        frames(2);
        clickMenuItem("Romance");
        // Romance is still locked, so the toast names it and the menu stays open.
        assertEquals(String.format(activity.getString(R.string.toast_word_list_not_available), "Romance"), toast());
        assertTrue(activity.menuFragment.isVisible());

        clickMenuItem("Common 1");
        assertFalse(activity.menuFragment.isVisible());
        assertEquals("Common 1", title());
        assertTrue(Arrays.asList("people", "little", "number", "answer").contains(shownWord()));
        assertEquals(4, activity.wordCountWidget.getMaxWordCount());
    }

    @Test
    public void editModeChecksTheTypedWordUntilBack() {
        // The toggle enters edit mode: the title changes and the word count becomes 1.
        page().findViewById(R.id.toggleButton).performClick();
        Host.run();
        assertEquals(activity.getString(R.string.title_edit_mode), title());
        assertEquals(1, activity.wordCountWidget.getMaxWordCount());

        TextView input = page().findViewById(R.id.editTextWord);
        // Text with a digit is not kept: setting "ab1" leaves a single space.
        input.setText("ab1");
        assertEquals(" ", input.getText().toString());
        input.setText("sea shell");
        Host.run();
        // "Sea Shell" matches the typed "sea shell" regardless of case, yet edit mode adds no
        // score.
        say("Sea Shell");
        assertEquals(MicState.STATE_CORRECT, activity.micFragment.getState());
        assertEquals(0, activity.scoreWidget.getScores());
        // The typed word and its Back button stay after a right answer, and a second try works.
        frames(70);
        assertEquals("sea shell", shownWord());
        assertEquals(View.VISIBLE, page().findViewById(R.id.buttonBackToList).getVisibility());
        say("sea shell");
        assertEquals(MicState.STATE_CORRECT, activity.micFragment.getState());
        frames(70);
        assertEquals("sea shell", shownWord());

        // A list chosen meanwhile (as the menu's click sends it) stops swiping until edit mode is left.
        activity.startService(new Intent(activity, CoreService.class)
                .setAction("com.welsara.welsara.action.MENU_WORD_LISTS_SELECTED")
                .putExtra("com.welsara.welsara.extra.MENU_CHECKED_WORD_LIST_ID", 2));
        Host.run();
        // While edit mode is on, the slider reports no further words.
        assertFalse(activity.wordsSlider.hasMoreWords());
        page().findViewById(R.id.buttonBackToList).performClick();
        Host.run();
        // Back leaves edit mode for the list chosen meanwhile, list 2, "Common 1" with four words.
        assertEquals("Common 1", title());
        assertEquals(4, activity.wordCountWidget.getMaxWordCount());
        assertTrue(activity.wordsSlider.hasMoreWords());
    }

    @Test
    public void countdownEndResetsTheRoundScoreAndEditModeStopsIt() {
        say(shownWord());
        assertEquals(1, activity.scoreWidget.getScores());
        // Clicking the mic after a scored round starts the round countdown.
        activity.micFragment.micButton.performClick();
        Host.run();
        assertTrue(activity.scoreWidget.isCountdownRunning());
        // Idling 61 seconds outlasts the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Host.run();
        // The round score returns to 0 while the all-time score keeps the point.
        assertEquals(0, activity.scoreWidget.getScores());
        assertEquals(1, activity.topScoresWidget.getAllScores());

        activity.micFragment.stopListening();
        activity.micFragment.micButton.performClick();
        Host.run();
        assertTrue(activity.scoreWidget.isCountdownRunning());
        // Entering edit mode stops the running countdown.
        page().findViewById(R.id.toggleButton).performClick();
        Host.run();
        assertFalse(activity.scoreWidget.isCountdownRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // With the countdown stopped, letting 61 seconds pass leaves no started service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void finishingAListMarksItAndMovesToTheNext() throws Exception {
        // The first activity is torn down and Host reset, so the next launch starts from the
        // database as changed below.
        controller.pause().stop().destroy();
        Host.run();
        Host.reset();
        ContentRepository repository = repository();
        // Basic and Nursing are each one word short and every other ordinary list is done.
        for (int id : new int[]{1, 2, 3, 4, 39, 40, 41}) {
            repository.markWordCompleted(id);
        }
        // Lists 2 to 8 are marked completed.
        for (int id = 2; id <= 8; id++) {
            repository.updateWordList(id, null, null, null, true, null, null);
        }
        launch();
        // Word 5 is the one left, so it must be the word shown.
        String last = repository.getWord(5).getWord();
        assertEquals(last, shownWord());
        say(last);

        // Finishing Basic checks its toggle, moves on to "Common 1", sets its counter back to 0
        // and marks it completed.
        assertTrue(((ToggleButton) activity.findViewById(R.id.toggleBasic)).isChecked());
        assertEquals("Common 1", title());
        assertEquals(4, activity.wordCountWidget.getMaxWordCount());
        assertEquals(0, (int) repository.getWordList(1).getCompletedWords());
        assertTrue(repository.getWordList(1).getCompleted());

        // The menu shows every list, the finished one completed and back at 0.
        activity.findViewById(R.id.imageButtonWordList).performClick();
        frames(2);
        RecyclerView list = activity.findViewById(R.id.listView);
        // The menu lists all 11 word lists.
        assertEquals(11, list.getAdapter().getItemCount());
        View basic = menuItem("Basic");
        assertEquals("0/5", ((TextView) basic.findViewById(R.id.menuTextCounter)).getText().toString());
        assertTrue(((ToggleButton) basic.findViewById(R.id.menuIconCompleted)).isChecked());

        // Finishing Nursing, the last ordinary list, unlocks the final list, which can then be chosen.
        list.scrollToPosition(10);
        frames(2);
        clickMenuItem("Nursing");
        assertEquals("nurse", shownWord());
        say("nurse");
        frames(70);
        activity.findViewById(R.id.imageButtonWordList).performClick();
        frames(2);
        TextView romanceCounter = menuItem("Romance").findViewById(R.id.menuTextCounter);
        // Once Nursing is finished, Romance's counter shows and reads 0/4.
        assertEquals(View.VISIBLE, romanceCounter.getVisibility());
        assertEquals("0/4", romanceCounter.getText().toString());
        clickMenuItem("Romance");
        assertEquals("Romance", title());
        assertTrue(Arrays.asList("love", "darling", "kiss", "romantic").contains(shownWord()));
    }

    @Test
    public void settingsDrawerSwitchesAutoListenAndLeadsToHelpAndLists() {
        // The version text is the version label followed by " 1.0".
        assertEquals(activity.getString(R.string.version) + " 1.0",
                ((TextView) activity.findViewById(R.id.settingVersionText)).getText().toString());
        activity.findViewById(R.id.buttonSetting).performClick();
        // Fifty frames let the drawer finish opening.
        frames(50);
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.leftDrawer));

        SettingFragment settings = SettingFragment.getInstance();
        ListView list = settings.getListView();
        // Item 0 opens the auto-listen screen, leaving the settings root.
        list.performItemClick(null, 0, 0);
        frames(2);
        assertFalse(settings.isAtRoot());
        Switch autoListen = list.getChildAt(0).findViewById(R.id.switchWidget);
        autoListen.setChecked(true);
        Host.run();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.pref_switch_auto_listen), false));
        activity.onBackPressed();
        frames(2);
        assertTrue(settings.isAtRoot());
        // Back at the root, the auto-listen row reads "on".
        assertEquals("on", ((TextView) list.getChildAt(0).findViewById(R.id.textViewStateText)).getText().toString());
        activity.onBackPressed();
        frames(50);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.leftDrawer));

        activity.findViewById(R.id.buttonSetting).performClick();
        frames(50);
        // The current guide popup is kept to show that item 1 opens a new popup.
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        list.performItemClick(null, 1, 1);
        frames(50);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.leftDrawer));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != guide);

        activity.findViewById(R.id.buttonSetting).performClick();
        frames(50);
        // Item 2 closes the drawer and opens the word list menu.
        list.performItemClick(null, 2, 2);
        frames(50);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.leftDrawer));
        assertTrue(activity.menuFragment.isVisible());
    }

    @Test
    public void stopSavesTheListAndTheNextStartRestoresIt() throws Exception {
        activity.findViewById(R.id.title1).performClick();
        frames(2);
        clickMenuItem("Common 1");
        // Idling lets the guide popup show so it can be compared after the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        controller.pause().stop();
        Host.run();
        // Stopping stores the chosen list's id, 2, under "checked_id" in the "user_data"
        // preferences.
        assertEquals(2, activity.getSharedPreferences("user_data", Context.MODE_PRIVATE).getInt("checked_id", 0));
        controller.destroy();
        Host.reset();

        launch();
        assertEquals("Common 1", title());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The latest popup is still the one from the first launch, so the restarted screen shows
        // no new guide.
        assertSame(guide, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
