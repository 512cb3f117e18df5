/*
 * Turns the app's internal broadcast actions into updates of MainActivity's widgets, fragments and
 * flags. onReceive reads the action and dispatches through one switch; each case pulls its extras
 * from the intent and writes straight into fields of the activity it was built with. Fragment
 * transactions run only while the activity reports itself resumed; otherwise the case just logs a
 * warning. The SKIP_WORD and RECOGNITION_CHECK cases share the activity's screenReady flag through
 * two runnables posted with a delay on the activity's handler.
 */
package com.welsara.welsara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.animation.AnimationUtils;
import android.widget.ToggleButton;

import com.welsara.welsara.coreservice.CoreService;
import com.welsara.welsara.coreservice.RecognitionResult;
import com.welsara.welsara.utils.LevelResourceMaps;
import com.welsara.welsara.widgets.MicState;
import com.welsara.welsara.widgets.PromotionState;

import java.util.ArrayList;
import java.util.Map;

/**
 * Main class for managing broadcast intents that are coming from within the application.
 * Only relevant to {@link com.welsara.welsara.MainActivity}.
 */
class MainActivityReceiver extends BroadcastReceiver {

    /**
     * Activity whose public fields every case reads and writes; the receiver keeps no state of its
     * own.
     */
    final MainActivity activity;

    MainActivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // Intents with no action match no case, and returning here also keeps the string switch
        // from being given null, which would throw.
        if (action == null) {
            return;
        }

        switch (action) {
            case "com.welsara.welsara.action.RECOGNITION_CHECK":

                // Without the result extra this broadcast does nothing.
                if (intent.hasExtra("com.welsara.welsara.extra.RECOGNITION_RESULT")) {

                    RecognitionResult result =
                            (RecognitionResult) intent.getSerializableExtra("com.welsara.welsara.extra.RECOGNITION_RESULT");

                    switch (result) {
                        case RESULT_CORRECT:

                            // Set new word
                            activity.wordsSlider.advanceWords(CoreService.getWordsCursor());

                            // Refresh the slider after a delay when no words are left, unless a skip is in progress
                            if (!activity.wordsSlider.hasMoreWords()) {
                                // The runnable reads screenReady only when it runs 1000 ms later,
                                // so a skip arriving within that second stops the refresh.
                                activity.handler.postDelayed(new ListenDelayRunnable(this), 1000);
                            }
                            break;
                        case RESULT_INCORRECT:
                            // Committing a fragment transaction after onSaveInstanceState throws,
                            // so the result view changes only while BaseActivity still reports the
                            // activity resumed; otherwise the result is dropped with a warning.
                            if (activity.isActivityResumed()) {
                                ArrayList<String> alternatives =
                                        intent.getStringArrayListExtra("com.welsara.welsara.extra.STRINGS_ARRAY_LIST");
                                // If the extra is absent this list is null, and onCreateView then
                                // builds the no-match layout instead.
                                activity.resultFragment.setAlternatives(alternatives);
                                // Detaching and re-attaching destroys and rebuilds the fragment's
                                // view, so onCreateView runs again with the new alternatives;
                                // without this the previous layout would stay on screen.
                                activity.getSupportFragmentManager().beginTransaction().detach(activity.resultFragment).attach(activity.resultFragment).commit();
                                // A second transaction then shows the result fragment and hides
                                // the mic fragment; the two are committed in this order.
                                activity.getSupportFragmentManager().beginTransaction().show(activity.resultFragment).hide(activity.micFragment)
                                        .setTransition(4097).commit();
                            } else {
                                MainActivity.logger.warn("Cant display incorrect result, fragment transaction not allowed");
                            }
                            break;
                        case RESULT_NO_MATCH:
                            if (activity.isActivityResumed()) {
                                AnalyticsTracker.getInstance(activity.getApplicationContext()).trackScreen(
                                        activity.getString(R.string.tracker_no_match_screen));
                                // Null selects the no-match layout when the view is rebuilt on the
                                // next line.
                                activity.resultFragment.setAlternatives(null);
                                activity.getSupportFragmentManager().beginTransaction().detach(activity.resultFragment).attach(activity.resultFragment).commit();
                                activity.getSupportFragmentManager().beginTransaction().show(activity.resultFragment).hide(activity.micFragment)
                                        .setTransition(4097).commit();
                            } else {
                                MainActivity.logger.warn("Cant display no match result, fragment transaction not allowed");
                            }
                            break;

                    }
                }

                break;
            case "com.welsara.welsara.action.MENU_WORD_LISTS_SELECTED":
                // In edit mode the slider is disabled as the menu closes; outside edit mode its
                // enabled state is left unchanged.
                if (activity.inputActive) {
                    activity.wordsSlider.setEnabled(false);
                }
                activity.closeMenu();
                break;
            case "com.welsara.welsara.action.RECOGNITION_RETRY":

                // When not resumed, a retry also skips startListening, so listening does not
                // restart.
                if (activity.isActivityResumed()) {
                    activity.getSupportFragmentManager().beginTransaction().show(activity.micFragment).hide(activity.resultFragment)
                            .setTransition(4097).commit();
                    activity.micFragment.startListening();
                } else {
                    MainActivity.logger.warn("Cant display mic fragment, fragment transaction not allowed");
                }
                break;
            case "com.welsara.welsara.action.SKIP_WORD":

                // Prevent mis-triggered recognitions during skip
                activity.screenReady = true;
                // SkipResetRunnable clears the flag after 1000 ms. A second skip 500 ms after the
                // first posts another reset, but the first reset still clears the flag 500 ms into
                // the second skip.
                activity.handler.postDelayed(new SkipResetRunnable(this), 1000);

                // The flag and its reset are already set before this check, so they take effect
                // even when the fragment swap is refused.
                if (activity.isActivityResumed()) {
                    activity.getSupportFragmentManager().beginTransaction().show(activity.micFragment).hide(activity.resultFragment)
                            .setTransition(4097).commit();
                    // A mic that is listening or preparing is left running; any other state is
                    // stopped and restarted only when AUTO_START_LISTENING is true, which defaults
                    // to false.
                    if (!activity.micFragment.getState().equals(MicState.STATE_LISTENING) &&
                            !activity.micFragment.getState().equals(MicState.STATE_PREPARE)) {
                        activity.micFragment.stopListening();
                        boolean startListening =
                                intent.getBooleanExtra("com.welsara.welsara.extra.AUTO_START_LISTENING",
                                        false);
                        if (startListening) {
                            activity.micFragment.startListening();
                        }
                    }
                } else {
                    MainActivity.logger.warn("Cant display mic fragment after skip word, fragment transaction not allowed");
                }
                break;
            case "com.welsara.welsara.action.SHOW_USER_GUIDE":
                activity.closeDrawerAndMenu();
                break;
            case "com.welsara.welsara.action.UPDATE_ICONS_PANEL":

                ArrayList<Integer> completedCategories =
                        intent.getIntegerArrayListExtra("com.welsara.welsara.extra.COMPLETED_LISTS");

                // Every level's toggle is set from scratch: checked when its level key is in the
                // completed list, unchecked otherwise. For example, with levels 1 to 3 mapped and
                // a list of [2], only level 2's toggle ends up checked.
                for (Map.Entry<Integer, Integer> entry : LevelResourceMaps.toggleIdsByLevel.entrySet()) {
                    if (completedCategories.contains(entry.getKey())) {
                        ((ToggleButton)activity.findViewById(entry.getValue())).setChecked(true);
                    } else {
                        ((ToggleButton)activity.findViewById(entry.getValue())).setChecked(false);
                    }
                }
                break;
            case "com.welsara.welsara.action.EDIT_MODE":

                // Without the extra nothing changes and inputActive keeps its previous value.
                if (intent.hasExtra("com.welsara.welsara.extra.IS_EDIT_MODE")) {
                    activity.inputActive = intent.getBooleanExtra("com.welsara.welsara.extra.IS_EDIT_MODE", false);
                    // Leaving edit mode does not restore the word counts in this case; they change
                    // through UPDATE_WORD_COUNT_WIDGET.
                    if (activity.inputActive) {
                        // Edit mode shows a single word
                        activity.wordCountWidget.setMaxWordCount(1);
                        activity.wordCountWidget.setWordCount(1);
                    }
                    // The slider gets the new mode in both directions before the mic fragment is
                    // shown.
                    activity.wordsSlider.setEditMode(activity.inputActive);
                    activity.showMicFragment();
                }
                break;
            case "com.welsara.welsara.action.UPDATE_SCORE_WIDGET":

                // -1 marks a missing extra, so a broadcast without INDEX leaves the score as it
                // is; a real score of -1 would be ignored the same way.
                int roundScore =intent.getIntExtra("com.welsara.welsara.extra.INDEX", -1);
                if (roundScore != -1) {
                    activity.scoreWidget.setScores(roundScore);
                }
                break;
            case "com.welsara.welsara.action.UPDATE_TOP_SCORE_WIDGET":

                // MAX_INDEX carries the all-time score and INDEX the weekly one; each is applied
                // on its own, so one broadcast can update either or both.
                int allTimeScore = intent.getIntExtra("com.welsara.welsara.extra.MAX_INDEX", -1);
                int weekScore = intent.getIntExtra("com.welsara.welsara.extra.INDEX", -1);
                if (allTimeScore != -1) {
                    activity.topScoresWidget.setAllScores(allTimeScore);
                }
                if (weekScore != -1) {
                    activity.topScoresWidget.setWeekScores(weekScore);
                }

                break;
            case "com.welsara.welsara.action.UPDATE_WORDS_SLIDER":

                // Replaces the slider's whole word set from CoreService's current cursor, unlike
                // advanceWords in the correct-answer case.
                activity.wordsSlider.setWords(CoreService.getWordsCursor());
                activity.showMicFragment();
                break;
            case "com.welsara.welsara.action.UPDATE_PROMOTION_WIDGET":

                PromotionState promotionState =
                        (PromotionState) intent.getSerializableExtra("com.welsara.welsara.extra.PROMOTION_WIDGET_STATE");

                if (promotionState != null) {

                    // The widget gets the state before the title is picked; a state with no case
                    // below leaves the title text as it was.
                    activity.promotionWidget.setState(promotionState);

                    switch (promotionState) {
                        case STATE_UNLOCK_REWARD:
                            activity.promotionTitle.setText(R.string.poster_title_unlock_rewards);
                            break;
                        case STATE_CELEBRATE:
                            activity.promotionTitle.setText(R.string.poster_title_celebrate);
                            break;
                        case STATE_COMING_SOON:
                            activity.promotionTitle.setText(R.string.poster_title_coming_soon);
                            break;

                    }
                } else {
                    MainActivity.logger.error("promotion state == null");
                }
                break;
            case "com.welsara.welsara.action.UPDATE_WORD_COUNT_WIDGET":

                // Both values use -1 for absent and are applied independently; a broadcast with
                // only INDEX=3 sets the current count to 3 and keeps the maximum.
                int maxWordCount = intent.getIntExtra("com.welsara.welsara.extra.MAX_INDEX", -1);
                int wordCount = intent.getIntExtra("com.welsara.welsara.extra.INDEX", -1);
                if (maxWordCount != -1) {
                    activity.wordCountWidget.setMaxWordCount(maxWordCount);
                }
                if (wordCount != -1) {
                    activity.wordCountWidget.setWordCount(wordCount);
                }
                break;
            case "com.welsara.welsara.action.ENABLE_TIMER":
                // The timerActive guard makes repeated enable broadcasts start the score widget's
                // timer once; TimerResetListener also clears the flag when the countdown
                // completes, so the next ENABLE_TIMER starts it again.
                if (!activity.timerActive) {
                    activity.scoreWidget.start();
                    activity.timerActive = true;
                }
                break;
            case "com.welsara.welsara.action.DISABLE_TIMER":
                // Stopping happens only while the flag says the timer runs, so repeated disable
                // broadcasts do nothing.
                if (activity.timerActive) {
                    activity.scoreWidget.stop();
                    activity.timerActive = false;
                }
                break;
            case "com.welsara.welsara.action.UPDATE_WORD_LIST_TITLE":
                if (intent.hasExtra("com.welsara.welsara.extra.STRING")) {
                    // The title is kept in MainActivity's static field as well as being shown.
                    MainActivity.lastMessage = intent.getStringExtra("com.welsara.welsara.extra.STRING");
                    activity.titleSwitcher.setText(MainActivity.lastMessage);

                    // The in-animation depends on whether the title is empty
                    if (MainActivity.lastMessage.isEmpty()) {
                        // setText has already run above, so the animation chosen here applies to
                        // the next title change, not to this one.
                        activity.titleSwitcher.setInAnimation(AnimationUtils.loadAnimation(
                                activity.getApplication(), R.anim.title_slide_in_up));

                    } else {
                        activity.titleSwitcher.setInAnimation(AnimationUtils.loadAnimation(
                                activity.getApplication(), R.anim.title_slide_in_up_with_offset));
                    }
                }
                break;
        }
     }

}
