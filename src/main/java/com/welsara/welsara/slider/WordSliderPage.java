/*
 * Builds one slider page from the slider_word_page layout and switches it between a read-only
 * display and an edit mode where the user types a word. Entering edit mode stashes the shown word,
 * opens an English spell-checker session with this object as listener, and attaches
 * WordTextWatcher and WordKeyListener; leaving it restores the stashed text and detaches them.
 * Spell-check results colour the text red or black and set wordCorrect, which pronounceWord checks
 * before asking the fragment to speak. Mode changes and correctness are reported to CoreService as
 * EDIT_MODE intents.
 */
package com.welsara.welsara.slider;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextServicesManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welsara.welsara.AnalyticsTracker;
import com.welsara.welsara.MainActivity;
import com.welsara.welsara.R;
import com.welsara.welsara.coreservice.CoreService;
import com.welsara.welsara.widgets.ToastPopup;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Displays a word on a page in the {@link WordsSliderFragment} words slider.
 * Understands manual editing in {@link #isEditMode()} mode.
 * Pronounces the word when it is tapped.
 *
 */
public class WordSliderPage implements SpellCheckerSession.SpellCheckerSessionListener {

    static final Logger logger = LoggerFactory.getLogger(WordSliderPage.class);

    TextView wordView;
    /**
     * Set trimmed by setWord, WordKeyListener and WordTextWatcher; emptied when edit mode starts,
     * until the user types.
     */
    String word = "";
    /**
     * Word shown before edit mode began; written back to the view when edit mode ends.
     */
    private String savedWord = "";
    /**
     * Result of the latest spell check. It is reset to true on every edit-mode change, and
     * pronounceWord speaks only while it is true.
     */
    private boolean wordCorrect = true;
    /**
     * Created on entering edit mode and closed on leaving it; it is null when the text services
     * manager returns no session.
     */
    SpellCheckerSession spellChecker;
    /**
     * Read by the listeners; change it only through setEditMode so the views, listeners and
     * broadcasts stay in step.
     */
    boolean editMode = false;
    private ImageButton backButton;
    private FrameLayout contentFrame;
    private View pageView;
    Context context;
    private WordsSliderFragment fragment;
    /**
     * Turned off after a check returns no suggestions, so the checker-not-working toast appears
     * once per edit session; entering edit mode turns it back on.
     */
    private boolean spellCheckEnabled = true;

    public WordSliderPage(final Context context, final WordsSliderFragment fragment) {
        this.context = context;
        this.fragment = fragment;

        pageView = LayoutInflater.from(context).inflate(R.layout.slider_word_page, null);

        contentFrame = (FrameLayout) pageView.findViewById(R.id.content);

        wordView = (TextView) pageView.findViewById(R.id.editTextWord);
        wordView.setText(word);
        // TYPE_NULL keeps the keyboard from editing the word in display mode; setEditMode switches
        // it to text input.
        wordView.setInputType(InputType.TYPE_NULL);
        wordView.setOnFocusChangeListener(new WordFocusListener(this));
        wordView.setOnClickListener(new WordClickListener(this));

        ImageButton toggleEditButton = (ImageButton) pageView.findViewById(R.id.toggleButton);
        toggleEditButton.setOnClickListener(new ToggleEditClickListener(this));

        backButton = (ImageButton) pageView.findViewById(R.id.buttonBackToList);
        backButton.setOnClickListener(new BackClickListener(this));
        // The back button only serves edit mode, so it starts hidden.
        backButton.setVisibility(View.GONE);

    }


    /**
     * A null word becomes empty and any other is trimmed, e.g. "  cat " is shown as "cat"; this
     * does not change edit mode or savedWord.
     */
    public void setWord(String word) {
        if (word == null) {
            this.word = "";
        } else {
            this.word = word.trim();
        }
        wordView.setText(this.word, TextView.BufferType.NORMAL);
    }

    public View getView() {
        return pageView;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Both branches end by resetting wordCorrect and sending one IS_EDIT_MODE intent. Enter edit
     * mode only from display mode: a second call with true would stash the current edit text over
     * savedWord and add the text watcher again.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            TextServicesManager tsm = (TextServicesManager) context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);


            // Asks for an English session with this page as listener; true lets the user's
            // spell-checker language settings take precedence over the given locale.
            spellChecker = tsm.newSpellCheckerSession(null, Locale.ENGLISH, this, true);

            // Without a session, editing still works but nothing is checked; the user gets a popup
            // and CoreService receives the current wordCorrect value.
            if (spellChecker == null) {
                ToastPopup tp = new ToastPopup(context);
                String s = context.getString(R.string.error_spell_checker);
                tp.show(getView(), Html.fromHtml(s));

                broadcastWordCorrect(wordCorrect);
            }
            WordInputFilter filter = new WordInputFilter(this);
            wordView.setFilters(new InputFilter[]{filter});
            // Set again on each entry so a checker that returned nothing in an earlier session is
            // tried again.
            spellCheckEnabled = true;

            contentFrame.setFocusableInTouchMode(true);

            // Stash the displayed word and start with an empty field showing the hint.
            savedWord = word;
            word = "";
            wordView.setText(null);
            wordView.setHint(R.string.word_slider_hint);

            wordView.setInputType(InputType.TYPE_CLASS_TEXT);
            // The watcher spell-checks and reports each change, and the key listener commits the
            // text on Back or Enter.
            wordView.addTextChangedListener(textWatcher);
            wordView.setOnKeyListener(keyListener);
            wordView.setTextIsSelectable(true);

            wordView.setFocusable(true);
            wordView.setFocusableInTouchMode(true);
            wordView.setCursorVisible(true);
            wordView.requestFocus();


            backButton.setVisibility(View.VISIBLE);

            showKeyboard();

        } else {
            if (spellChecker != null) {
                spellChecker.close();
            }

            // Hide the keyboard before the view stops being editable.
            InputMethodManager imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(wordView.getWindowToken(), 0);
            
            contentFrame.setFocusableInTouchMode(false);

            // Only the view text is restored here; the word field keeps its last edited value.
            wordView.setText(savedWord);
            // Clears any red colour left by a failed spell check.
            wordView.setTextColor(Color.BLACK);

            wordView.setHint(null);
            wordView.setFocusable(false);
            wordView.setInputType(InputType.TYPE_NULL);
            wordView.removeTextChangedListener(textWatcher);
            wordView.setOnKeyListener(null);
            wordView.setTextIsSelectable(false);
            wordView.setFilters(new InputFilter[]{});
            wordView.setCursorVisible(false);

            wordView.requestFocus();

            backButton.setVisibility(View.GONE);

        }
        // In either mode the word starts out as correct, so pronounceWord speaks until a spell
        // check says otherwise.
        wordCorrect = true;
        this.editMode = editMode;
        broadcastEditMode(editMode);

    }

    /**
     * Implementation of {@link SpellCheckerSession.SpellCheckerSessionListener#onGetSuggestions(SuggestionsInfo[])}
     *
     * @param results the SuggestionsInfo array. Unused.
     */

    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
        // Single-word results, which WordTextWatcher requests below API 16, are only logged, so on
        // those versions spell checking does not change wordCorrect.
        logger.debug("onGetSuggestions");
    }

    /**
     * Implementation of {@link SpellCheckerSession.SpellCheckerSessionListener#onGetSentenceSuggestions(SentenceSuggestionsInfo[])}
     *
     * @param results the SentenceSuggestionsInfo array.
     */
    @TargetApi(16)
    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {

        logger.debug("onGetSentenceSuggestions");


        // Only words of two or more characters are judged, and only until this session's checker
        // has returned no suggestions.
        if (word.length() > 1 && spellCheckEnabled) {
            StringBuilder sb1 = new StringBuilder();
            // Joins the first suggestion of each piece that has one into a space-separated string;
            // pieces with no suggestions are skipped.
            for (SentenceSuggestionsInfo result : results) {
                for (int i = 0; i < result.getSuggestionsCount(); i++) {
                    SuggestionsInfo suggestionsInfo = result.getSuggestionsInfoAt(i);

                    if (suggestionsInfo.getSuggestionsCount() >= 1) {
                        sb1.append(suggestionsInfo.getSuggestionAt(0));
                        sb1.append(" ");
                    }
                }
            }
            String suggestion = sb1.toString().trim();
            word = word.trim();
            // Collapses double spaces, repeating once per character, e.g. "a    b" becomes "a  b"
            // and then "a b" before the comparison.
            for (int i = 0; i < word.length() - 1; i++) {
                word = word.replace("  ", " ");
            }
            // The word counts as correct only when it equals the joined suggestion text exactly,
            // including case.
            if (!suggestion.isEmpty()) {
                if (word.equals(suggestion)) {
                    wordView.setTextColor(Color.BLACK);
                    wordCorrect = true;
                } else {
                    wordView.setTextColor(Color.RED);
                    wordCorrect = false;
                }
                broadcastWordCorrect(wordCorrect);
                logger.debug("Suggestion: {}", suggestion);
            } else {
                wordCorrect = true;
                broadcastWordCorrect(true);

                spellCheckEnabled = false;
                wordView.setTextColor(Color.BLACK);
                Toast toast = Toast.makeText(context.getApplicationContext(), context.getString(R.string.error_spell_checker_work), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Single instances are kept so setEditMode can detach the same objects it attached.
     */
    final private View.OnKeyListener keyListener = new WordKeyListener(this);

    final private TextWatcher textWatcher = new WordTextWatcher(this);

    /**
     * If the {@link #word} shown on this page is {@link #wordCorrect},
     * tracks it and lets the fragment pronounce it.
     * Otherwise, shows an error popup.
     */
    final void pronounceWord() {
        // In edit mode the keyboard is reshown in both branches. A correct word is spoken even
        // when it is empty, and a missing checker is reported again before speech.
        ToastPopup tp = new ToastPopup(context);
        if (wordCorrect) {
            if (editMode) {
                showKeyboard();
                if (spellChecker == null) {

                    String s = context.getString(R.string.error_spell_checker);
                    tp.show(getView(), Html.fromHtml(s));
                }
            }
            // Logs the pronounce event under MainActivity.lastMessage, with the word as its value,
            // before speaking.
            AnalyticsTracker.getInstance(context).trackEvent(MainActivity.lastMessage, context.getString(R.string.tracker_pronounce), word);

            fragment.speak(word);
        } else {
            String text;
            if (editMode) {
                showKeyboard();
            }
            // An empty word gets the enter-a-word prompt; any other word gets the incorrect-word
            // message.
            if (word.isEmpty()) {
                text = context.getString(R.string.toast_enter_word);
            } else {
                text = context.getString(R.string.toast_entered_incorrect_word);
            }
            logger.debug(text);
            tp.show(getView(), text);
        }
    }

    /**
     * Uses the same EDIT_MODE action as broadcastEditMode and WordTextWatcher; only the extra key
     * differs, here IS_USER_WORD_CORRECT.
     */
    private void broadcastWordCorrect(boolean shouldPronounce) {
        Intent saveIntent = new Intent(context, CoreService.class);
        saveIntent.setAction("com.welsara.welsara.action.EDIT_MODE");
        saveIntent.putExtra("com.welsara.welsara.extra.IS_USER_WORD_CORRECT", shouldPronounce);
        context.startService(saveIntent);
    }

    /**
     * Same EDIT_MODE action, carrying the IS_EDIT_MODE flag.
     */
    private void broadcastEditMode(boolean isEditMode) {
        Intent saveIntent = new Intent(context, CoreService.class);
        saveIntent.setAction("com.welsara.welsara.action.EDIT_MODE");
        saveIntent.putExtra("com.welsara.welsara.extra.IS_EDIT_MODE", isEditMode);
        context.startService(saveIntent);
    }

    final void showKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for the keyboard without forcing it.
        inputMethodManager.showSoftInput(wordView, 0);
    }

}
