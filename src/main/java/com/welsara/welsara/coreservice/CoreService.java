/*
 * Coordinates the word database and the UI. Each start intent is queued as a message to a
 * ServiceHandler on its own HandlerThread, and handleIntent dispatches on the action string.
 * Handlers read and update shared state: the checked list id, the current word index, edit mode,
 * the loaded scores and two static cursors. Results go back to the UI only as
 * LocalBroadcastManager broadcasts. The checked list id and the user-guide flag persist in the
 * "user_data" preferences; onCreate loads them before querying, and onDestroy stops the looper
 * before closing cursors and saving.
 */
package com.welsara.welsara.coreservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.welsara.welsara.AnalyticsTracker;
import com.welsara.welsara.R;
import com.welsara.welsara.ResultAction;
import com.welsara.welsara.db.CachedCursor;
import com.welsara.welsara.db.ContentRepository;
import com.welsara.welsara.db.SortOrder;
import com.welsara.welsara.db.UserScore;
import com.welsara.welsara.db.WordListData;
import com.welsara.welsara.db.WordsData;
import com.welsara.welsara.widgets.PromotionState;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Серсис, который обеспечивает взаимодействие между модулем SQL и UI.
 */
public class CoreService extends Service {

    /**
     * Package-private so AutoListenListener logs through the same logger.
     */
    final static Logger logger = LoggerFactory.getLogger(CoreService.class);
    /**
     * Static so UI code can reach it through the synchronized getter; reassigned on the handler
     * thread whenever list data changes, and closed in onDestroy.
     */
    private static CachedCursor<WordListData> wordListCursor;
    /**
     * Words of the checked list, re-queried whenever the checked list or its completion state
     * changes.
     */
    private static CachedCursor<WordsData> wordsCursor;
    /**
     * Looper of the worker HandlerThread; quitting it in onDestroy ends message handling.
     */
    Looper looper;
    ServiceHandler handler;
    // Индекс текущего слова.
    private int wordIndex;
    /**
     * List id whose title was last broadcast by broadcastWordListTitle; null forces the next
     * refresh to send a title again.
     */
    private Integer lastTitleWordId;
    /**
     * While true, recognition is checked against userWord instead of the current list word, and
     * list-selection UI refreshes are held back.
     */
    private boolean editMode;
    // Текущий список слов
    private Integer checkedWordListId;
    /**
     * Scores of the checked list; broadcasters treat null as zero scores.
     */
    private UserScore progress;
    /**
     * Package-private because AutoListenListener writes it when the preference changes.
     */
    boolean autoListen;
    /**
     * Persisted by saveUserData so the guide is requested once across restarts.
     */
    private boolean userGuideShown;
    // Последний ответ не совпал с ожидаемым словом.
    private boolean lastAnswerWrong;
    // Последнее слово, введенное пользователем.
    private String userWord;
    /**
     * Kept in a field so the same instance registered in onCreate is unregistered in onDestroy.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener =
            new AutoListenListener(this);
    // Первое событие WORD_SELECTED после смены списка не считается пропуском слова.
    private boolean skipCheck = true;
    // Обеспечивает доступ к контенту базы данных
    private ContentRepository wordRepository;

    /** Возвращает открытый курсор списков слов (синхронизированно) или null. */
    public synchronized static CachedCursor<WordListData> getWordListCursor() {
        // A closed cursor is reported as null, so callers only need a null check.
        if (wordListCursor == null || wordListCursor.isClosed()) {
            return null;
        }
        return wordListCursor;
    }

    /**
     * Same rule as getWordListCursor: null for a missing or closed words cursor.
     */
    public synchronized static CachedCursor<WordsData> getWordsCursor() {
        if (wordsCursor == null || wordsCursor.isClosed()) {
            return null;
        }
        return wordsCursor;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients drive the service only through start intents and
        // receive local broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // All intent handling runs off the main thread on this named thread; getLooper is valid
        // only after start().
        HandlerThread thread = new HandlerThread("CoreServiceMainThread");
        thread.start();
        looper = thread.getLooper();
        handler = new ServiceHandler(this, looper);

        // Edit mode is not persisted, so every service start begins in normal mode at index 0.
        wordIndex = 0;
        editMode = false;

        // Загрузили предпочтения
        loadUserData();

        // The queries depend on checkedWordListId, so they must follow loadUserData; on first run
        // that id defaults to 1.
        wordRepository = new ContentRepository(getApplication());
        wordListCursor = wordRepository.queryWordLists();
        wordsCursor = wordRepository.queryWords(checkedWordListId);
        progress = wordRepository.getScores(checkedWordListId);
        // Starts empty so edit-mode comparisons have a value before any USER_WORD extra arrives.
        userWord = "";

        // Сделаем так, чтобы слушать, когда предпочтения изменились.
        PreferenceManager.getDefaultSharedPreferences(getApplication())
                .registerOnSharedPreferenceChangeListener(prefListener);

        logger.info("onCreate");
    }

    @Override
    public void onDestroy() {
        // The looper is quit, and the message it is running finished, before the cursors are
        // closed. Messages still queued are then dropped, not run against closed cursors.
        looper.quit();
        try {
            looper.getThread().join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (wordListCursor != null) {
            wordListCursor.close();
        }
        if (wordsCursor != null) {
            wordsCursor.close();
            logger.debug("Close words cursor");
        }

        // The listener is removed before saving so no preference callback touches the service
        // after it is torn down.
        PreferenceManager.getDefaultSharedPreferences(getApplication())
                .unregisterOnSharedPreferenceChangeListener(prefListener);

        // Saving comes last and persists only the list id and guide flag; scores live in the
        // database.
        saveUserData();
        logger.info("onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // The start id travels in arg1 and the intent in obj; the intent is handled later, in
        // arrival order, on the looper thread.
        Message message = handler.obtainMessage();
        message.arg1 = startId;
        message.obj = intent;
        handler.sendMessage(message);

        // NOT_STICKY means a killed service is not restarted with a null intent, though
        // handleIntent still tolerates null.
        return START_NOT_STICKY;
    }

    void handleIntent(Intent intent) {
        if (intent == null) {
            logger.warn("intent in onStartCommand is null");
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        switch (action) {
            // Ignored until scores are loaded; otherwise resets the current score and refreshes
            // both score widgets.
            case "com.welsara.welsara.action.RESET_TIMER":
                if (progress != null) {
                    progress.resetScore();
                    broadcastScoreWidget();
                    broadcastTopScoreWidget();
                }
                break;
            case "com.welsara.welsara.action.EDIT_MODE":
                // An EDIT_MODE intent may carry any of three extras; each is handled independently
                // and echoed back in its own EDIT_MODE broadcast.
                if (intent.hasExtra("com.welsara.welsara.extra.IS_EDIT_MODE")) {
                    editMode = intent.getBooleanExtra("com.welsara.welsara.extra.IS_EDIT_MODE", false);
                    // Entering edit mode replaces the title with the edit-mode label and stops the
                    // timer.
                    if (editMode) {
                        broadcastWordListTitle(getString(R.string.title_edit_mode));
                        broadcastDisableTimer();
                    } else {
                        // Leaving edit mode reloads words and scores of the checked list, since
                        // they may have changed meanwhile, and re-arms skipCheck so the next
                        // WORD_SELECTED is not counted as a skip.
                        skipCheck = true;
                        wordsCursor = wordRepository.queryWords(checkedWordListId);
                        progress = wordRepository.getScores(checkedWordListId);
                        broadcastWordsSlider();
                        broadcastScoreWidget();
                        broadcastTopScoreWidget();
                        refreshWordListTitle();
                        broadcastWordCountWidget();
                    }
                    Intent response = new Intent("com.welsara.welsara.action.EDIT_MODE");
                    response.putExtra("com.welsara.welsara.extra.IS_EDIT_MODE", editMode);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(response);
                }
                if (intent.hasExtra("com.welsara.welsara.extra.USER_WORD")) {
                    // Stored for later recognition checks and retry analytics, then echoed.
                    userWord = intent.getStringExtra("com.welsara.welsara.extra.USER_WORD");
                    Intent response = new Intent("com.welsara.welsara.action.EDIT_MODE");
                    response.putExtra("com.welsara.welsara.extra.USER_WORD", userWord);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(response);
                }
                if (intent.hasExtra("com.welsara.welsara.extra.IS_USER_WORD_CORRECT")) {
                    // Only echoed to the UI; the service keeps no copy of this flag.
                    boolean userWordCorrect = intent.getBooleanExtra(
                            "com.welsara.welsara.extra.IS_USER_WORD_CORRECT", true);
                    Intent response = new Intent("com.welsara.welsara.action.EDIT_MODE");
                    response.putExtra("com.welsara.welsara.extra.IS_USER_WORD_CORRECT", userWordCorrect);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(response);
                }
                break;
            case "com.welsara.welsara.action.ACTIVITY_LIFECYCLE":
                if (intent.hasExtra("com.welsara.welsara.extra.TYPE_LIFECYCLE")) {
                    LifecycleEvent event = (LifecycleEvent) intent.getSerializableExtra(
                            "com.welsara.welsara.extra.TYPE_LIFECYCLE");
                    // Only ON_STOP is acted on: it reports the all-time score of lists 1 and 2
                    // (the loop runs for i = 1 and i = 2), then persists user data.
                    switch (event) {
                        case ON_STOP:
                            for (int i = 1; i < 3; ++i) {
                                UserScore score = wordRepository.getScores(i);
                                AnalyticsTracker.getInstance(getApplicationContext())
                                        .trackEvent(getString(R.string.tracker_score),
                                                wordRepository.getWordListTitle(i),
                                                score.getScoreAllTime().toString());
                            }
                            saveUserData();
                            break;
                    }
                }
                break;
            case "com.welsara.welsara.action.INIT_UI":
                // Reloads preferences, then pushes the full UI state; showUserGuide is last and
                // sends its request only while the guide flag is false.
                loadUserData();
                broadcastScoreWidget();
                broadcastTopScoreWidget();
                broadcastWordCountWidget();
                broadcastPromotionWidget();

                broadcastMenuWordLists();
                broadcastWordsSlider();
                broadcastIconsPanel();
                refreshWordListTitle();
                showUserGuide();
                break;
            case "com.welsara.welsara.action.UPDATE_ICONS_PANEL":
                broadcastIconsPanel();
                break;
            case "com.welsara.welsara.action.MENU_WORD_LISTS_SELECTED":
                if (intent.hasExtra("com.welsara.welsara.extra.MENU_CHECKED_WORD_LIST_ID")) {
                    // The timer is stopped before the list id changes; a missing extra yields id
                    // 0.
                    broadcastDisableTimer();
                    skipCheck = true;
                    checkedWordListId = intent.getIntExtra(
                            "com.welsara.welsara.extra.MENU_CHECKED_WORD_LIST_ID", 0);

                    wordsCursor = wordRepository.queryWords(checkedWordListId);
                    progress = wordRepository.getScores(checkedWordListId);

                    // The echo carries only the action, not the new id; the menu receives the id
                    // through broadcastMenuWordLists.
                    intent = new Intent("com.welsara.welsara.action.MENU_WORD_LISTS_SELECTED");
                    intent.setAction("com.welsara.welsara.action.MENU_WORD_LISTS_SELECTED");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                    // In edit mode these refreshes are deferred; leaving edit mode performs the
                    // equivalent set.
                    if (!editMode) {
                        // Посылаем другие события на обновление UI:
                        broadcastWordsSlider();
                        refreshWordListTitle();
                        broadcastScoreWidget();
                        broadcastTopScoreWidget();
                        broadcastWordCountWidget();
                        broadcastPromotionWidget();
                    }

                    logger.debug("Checked id: {}", checkedWordListId);
                }
                break;
            case "com.welsara.welsara.action.WORD_SELECTED":
                // A missing INDEX extra selects index 0, which leaves the title empty.
                wordIndex = intent.getIntExtra("com.welsara.welsara.extra.INDEX", 0);
                // The first selection after a list change is consumed silently; every later one is
                // reported as a skipped word.
                if (skipCheck) {
                    skipCheck = false;
                } else {
                    // Пользователь пытается пропустить слово
                    broadcastSkipWord();
                }
                refreshWordListTitle();
                break;
            case "com.welsara.welsara.action.RECOGNITION_CHECK":
                handleRecognitionCheck(intent);
                break;
            case "com.welsara.welsara.action.RECOGNITION_RETRY":
                retryRecognition();
                break;
            case "com.welsara.welsara.action.POSTER_RESULT":
                handlePosterResult(intent);
                break;
            case "com.welsara.welsara.action.POSTER_INIT":
                broadcastPosterData();
                break;
            default:
                break;
        }
    }

    private void broadcastPosterData() {
        // The bundle is built from the repository and the checked list id;
        // broadcastPromotionWidget reads its "post_type" entry too.
        Bundle data = PostBundleFactory.buildPostBundle(wordRepository, checkedWordListId);

        Intent intent = new Intent("com.welsara.welsara.action.POSTER_INIT");
        intent.putExtra("com.welsara.welsara.extra.POST_DATA", data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void handlePosterResult(Intent data) {
        String logText = null;
        ResultAction action = (ResultAction) data.getSerializableExtra(
                "com.welsara.welsara.extra.POSTER_RESULT");
        // Only RESULT_ACTION_POST changes data; the other results are only logged.
        if (action != null) {
            switch (action) {
                case RESULT_ACTION_NONE:
                    logText = "None";
                    break;
                case RESULT_ACTION_POST:
                    if (data.hasExtra("com.welsara.welsara.extra.POSTER_RESULT_DATA")) {
                        Bundle bundle = data.getBundleExtra("com.welsara.welsara.extra.POSTER_RESULT_DATA");
                        PostType postType = (PostType) bundle.getSerializable("post_type");
                        WordListData wordListData = bundle.getParcelable("word_list_data");
                        if (postType != null) {
                            switch (postType) {
                                case POST_UNLOCK:
                                    // Теперь список слов стал доступным.
                                    if (wordListData != null) {
                                        // Sets the third argument of updateWordList for the posted
                                        // list, then re-queries the list cursor so the menu shows
                                        // the change.
                                        wordRepository.updateWordList(wordListData.getListId(), null,
                                                true, null, null, null, null);
                                        wordListCursor = wordRepository.queryWordLists();
                                        broadcastMenuWordLists();
                                    }
                                    break;
                                case POST_CELEBRATE:
                                    if (wordListData != null) {
                                        // Sets the fourth argument instead and leaves the list
                                        // cursor unchanged.
                                        wordRepository.updateWordList(wordListData.getListId(), null,
                                                null, true, null, null, null);
                                    }
                                    break;
                            }
                        }
                    }
                    // Poster data and promotion state are rebuilt after any post, even when no
                    // result bundle was supplied.
                    broadcastPosterData();
                    broadcastPromotionWidget();

                    logText = "Post";
                    break;
                case RESULT_ACTION_CANCEL:
                    logText = "Cancel";
                    break;
                case RESULT_ACTION_ERROR:
                    logText = "Error";
                    break;
            }
            logger.debug(logText);
        }
    }

    /**
     * Looks only at the first two recognizer matches, ignoring case and skipping null entries.
     * Example: word "Cat" with ["hat", "cat", "bat"] returns true at index 1, while ["hat", "bat",
     * "cat"] returns false; an empty list returns false.
     */
    private boolean containsAnswer(String word, ArrayList<String> answers) {
        boolean correct = false;
        int len = Math.min(2, answers.size());
        // Равны ли ответы правильному варианту?
        for (int i = 0; i < len; ++i) {
            String answer = answers.get(i);
            if (answer != null && answer.equalsIgnoreCase(word)) {
                correct = true;
                break;
            }
        }
        return correct;
    }

    private void handleRecognitionCheck(Intent data) {
        // Cleared first so retryRecognition reports why this check failed, not an earlier one.
        lastAnswerWrong = false;
        // The title comes from the word's own list, which may differ from the checked list.
        WordsData currentWord = wordRepository.getWord(wordIndex);
        // Положим название текущего списка слов здесь, потом воспользуемся
        String wordListTitle = "";
        if (currentWord != null) {
            int wordListId = currentWord.getWordListId();
            wordListTitle = wordRepository.getWordListTitle(wordListId);
        }
        final ArrayList<String> matches = data.getStringArrayListExtra(
                "com.welsara.welsara.extra.STRINGS_ARRAY_LIST");
        // Null matches mean nothing was recognized; both modes broadcast NO_MATCH and differ only
        // in analytics labels.
        if (matches == null) { // Не узнали слово
            if (editMode) {
                AnalyticsTracker.getInstance(getApplication())
                        .trackScreen(getString(R.string.tracker_did_not_hear_screen));
                AnalyticsTracker.getInstance(getApplication())
                        .trackEvent(getString(R.string.tracker_edit_mode),
                                getString(R.string.tracker_no_match),
                                userWord);
            } else {
                AnalyticsTracker.getInstance(getApplication())
                        .trackScreen(getString(R.string.tracker_did_not_hear_screen));
                AnalyticsTracker.getInstance(getApplication())
                        .trackEvent(wordListTitle,
                                getString(R.string.tracker_no_match),
                                (currentWord == null) ? "" : currentWord.getWord());
            }
            // Так-с, если не узнали, скажем об этом...
            broadcastRecognitionResult(RecognitionResult.RESULT_NO_MATCH, null);
        } else { // Узнали, надо проверить на совпадение...
            if (editMode) {
                if (containsAnswer(userWord, matches)) {
                    AnalyticsTracker.getInstance(getApplication())
                            .trackScreen(getString(R.string.tracker_correct_screen));
                    AnalyticsTracker.getInstance(getApplication())
                            .trackEvent(getString(R.string.tracker_edit_mode),
                                    getString(R.string.tracker_correct),
                                    userWord);
                    broadcastRecognitionResult(RecognitionResult.RESULT_CORRECT, null);
                } else { // Слово не совпало, сообщим ей об ошибке...
                    lastAnswerWrong = true;
                    AnalyticsTracker.getInstance(getApplication())
                            .trackScreen(getString(R.string.tracker_incorrect_screen));
                    AnalyticsTracker.getInstance(getApplication())
                            .trackEvent(getString(R.string.tracker_edit_mode),
                                    getString(R.string.tracker_incorrect), userWord);
                    broadcastRecognitionResult(RecognitionResult.RESULT_INCORRECT, matches);
                }
            } else {

                // These guards apply only outside edit mode, since edit mode never uses
                // currentWord or the words cursor.
                if (currentWord == null) {
                    broadcastRecognitionResult(RecognitionResult.RESULT_ERROR, null);
                    logger.error("Current word == null");
                    return;
                }
                if (wordsCursor == null) {
                    broadcastRecognitionResult(RecognitionResult.RESULT_ERROR, null);
                    logger.error("Recognition check start, but words == null");
                    return;
                }

                if (containsAnswer(currentWord.getWord(), matches)) {
                    // Only the first correct answer for a word scores: one point, persisted for
                    // the checked list.
                    if (!currentWord.getCompleted()) { // Первый раз произнесено верно
                        progress.addScore(1);
                        broadcastScoreWidget();
                        broadcastTopScoreWidget();
                        wordRepository.updateScores(checkedWordListId, progress);

                        // A word from the checked list is marked completed; a word from another
                        // list only has its difficulty updated.
                        if (checkedWordListId.equals(currentWord.getWordListId())) {
                            // Пометим текущее слово как запомненное:
                            wordRepository.markWordCompleted(currentWord.getWordId());
                        } else {
                            wordRepository.updateWordDifficulty(currentWord.getWordId(), true);
                        }

                        WordListData wordList =
                                wordRepository.getWordList(currentWord.getWordListId());

                        // A list counts as learned once completed words reach its total; it is
                        // flagged, reset and replaced by the next list.
                        if (wordList.getCompletedWords() >= wordList.getTotalWords()) {

                            // Список слов выучен полностью.
                            wordRepository.updateWordList(wordList.getListId(),
                                    null, null, null, true,
                                    null, null);
                            wordRepository.resetWordList(wordList.getListId());

                            // Переходим к следующему списку; ids run 1..count, so the last list wraps to 1.
                            int newWordListId = wordList.getListId() % wordListCursor.getCount() + 1;
                            // Пропускаем список 9, если он еще не доступен.
                            if (newWordListId == 9) {
                                final WordListData afterWordList = wordRepository
                                        .getWordList(newWordListId);
                                if (!afterWordList.getAvailable()) {
                                    newWordListId = (newWordListId + 1) % wordListCursor.getCount();
                                }
                            }
                            // The list switch replaces the current list, the list and words cursors
                            // and the progress together. Later broadcasts read these fields, so they
                            // must all point at the new state before the broadcasts below are sent.
                            checkedWordListId = newWordListId;
                            wordListCursor = wordRepository.queryWordLists();
                            wordsCursor = wordRepository
                                    .queryWords(checkedWordListId);
                            progress = wordRepository.getScores(checkedWordListId);

                            // So that the first WORD_SELECTED on the new list is not counted as a
                            // skip.
                            skipCheck = true;

                            broadcastDisableTimer();

                            broadcastIconsPanel();
                            // Если выучены все остальные списки,
                            // откроем доступ к финальному списку.
                            unlockFinalWordIfReady();

                            broadcastPromotionWidget();
                            broadcastMenuWordLists();
                            broadcastWordsSlider();
                            refreshWordListTitle();
                            broadcastScoreWidget();
                            broadcastTopScoreWidget();
                            broadcastWordCountWidget();

                        } else {
                            // List not finished yet: re-query both cursors so the menu and word
                            // count show the new completion.
                            wordListCursor = wordRepository.queryWordLists();
                            wordsCursor = wordRepository.queryWords(checkedWordListId);
                            broadcastMenuWordLists();
                            broadcastWordCountWidget();
                        }
                    } else { // Назвали уже знакомое слово.

                        // An already known word earns no points; only its difficulty is updated.
                        wordRepository.updateWordDifficulty(currentWord.getWordId(), true);

                        wordListCursor = wordRepository.queryWordLists();
                        wordsCursor = wordRepository.queryWords(checkedWordListId);
                        broadcastMenuWordLists();
                        broadcastWordCountWidget();
                    }
                    AnalyticsTracker.getInstance(getApplication())
                            .trackScreen(getString(R.string.tracker_correct_screen));
                    AnalyticsTracker.getInstance(getApplication())
                            .trackEvent(wordListTitle,
                                    getString(R.string.tracker_correct), currentWord.getWord());
                    broadcastRecognitionResult(RecognitionResult.RESULT_CORRECT, null);
                } else { // != Правильное произношение...
                    // A wrong answer lowers difficulty via false and re-queries only the list
                    // cursor; the recognizer matches go back to the UI for display.
                    wordRepository.updateWordDifficulty(currentWord.getWordId(), false);
                    wordListCursor = wordRepository.queryWordLists();
                    lastAnswerWrong = true;
                    broadcastMenuWordLists();

                    AnalyticsTracker.getInstance(getApplication())
                            .trackScreen(getString(R.string.tracker_incorrect_screen));
                    AnalyticsTracker.getInstance(getApplication())
                            .trackEvent(wordListTitle,
                                    getString(R.string.tracker_incorrect),
                                    currentWord.getWord());
                    broadcastRecognitionResult(RecognitionResult.RESULT_INCORRECT, matches);
                }
            }
        }
    }

    private void unlockFinalWordIfReady() {
        // Acts only while list 9 is still unavailable.
        final WordListData finalWordList = wordRepository.getWordList(9);

        if (!finalWordList.getAvailable()) {
            List<Integer> completedWordLists = wordRepository
                    .getCompletedWordListIds(SortOrder.ORDER_OFF);

            CachedCursor<WordListData> cursor = wordRepository.queryWordLists();
            // The final list unlocks when every list except one is completed. That one is the
            // final list itself, since it cannot yet be completed. With 10 lists, 9 completed ids
            // unlock list 9. A fresh cursor is queried here only for its count, then closed.
            if (completedWordLists.size() == cursor.getCount() - 1) {
                // Marks list 9 available and re-queries the list cursor so the menu shows it.
                wordRepository.updateWordList(9, null, true,
                        null, null, null, null);
                wordListCursor = wordRepository.queryWordLists();
                broadcastMenuWordLists();
            }
            cursor.close();
        }
    }

    private void retryRecognition() {
        // Пользователь пытается произнести слово заново:
        Intent intent = new Intent("com.welsara.welsara.action.RECOGNITION_RETRY");
        // The UI is told to retry first; analytics follow, labelled by whether the last check was
        // a wrong word or nothing heard.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        String why;
        if (lastAnswerWrong) {
            why = getString(R.string.tracker_wrong_word);
        } else {
            why = getString(R.string.tracker_did_not_hear);
        }

        if (editMode) {
            AnalyticsTracker.getInstance(getApplication())
                    .trackEvent(getString(R.string.tracker_try_again),
                            why, userWord);
        } else {
            // Outside edit mode the retried word is looked up again by the current index; a
            // missing word is logged as an empty string.
            WordsData currentWord = wordRepository.getWord(wordIndex);
            AnalyticsTracker.getInstance(getApplication())
                    .trackEvent(getString(R.string.tracker_try_again),
                            why, (currentWord == null ? "" : currentWord.getWord()));
        }
    }

    private void broadcastSkipWord() {
        Intent intent = new Intent("com.welsara.welsara.action.SKIP_WORD");
        // Carries autoListen so the UI can decide whether to start listening on the next word.
        intent.putExtra("com.welsara.welsara.extra.AUTO_START_LISTENING", autoListen);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void refreshWordListTitle() {
        // A null title means: derive it from the current word.
        broadcastWordListTitle(null);
    }

    private void broadcastWordListTitle(String wordListTitle) {
        // An explicit title is sent as is and clears lastTitleWordId, so the next derived refresh
        // sends again. A derived title is sent only when the current word's list differs from the
        // last one sent. Example: words in list 2 at indices 5 then 6 send the title once; moving
        // to a list 3 word sends again. Index 0 or a missing word sends an empty title.
        if (wordListTitle == null) {
            if (wordIndex != 0) {
                WordsData currentWord = wordRepository.getWord(wordIndex);
                if (currentWord != null) {
                    int wordListId = currentWord.getWordListId();
                    // lastTitleWordId is unboxed for the comparison after the null check.
                    if (lastTitleWordId == null || wordListId != lastTitleWordId) {
                        wordListTitle = wordRepository.getWordListTitle(wordListId);
                        lastTitleWordId = wordListId;
                    }
                } else {
                    wordListTitle = "";
                    lastTitleWordId = null;
                }
            } else {
                wordListTitle = "";
                lastTitleWordId = null;
            }
        } else {
            lastTitleWordId = null;
        }
        if (wordListTitle != null) {
            Intent intent = new Intent("com.welsara.welsara.action.UPDATE_WORD_LIST_TITLE");
            intent.putExtra("com.welsara.welsara.extra.STRING", wordListTitle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private void broadcastRecognitionResult(RecognitionResult result, ArrayList<String> matches) {
        Intent intent = new Intent("com.welsara.welsara.action.RECOGNITION_CHECK");
        intent.putExtra("com.welsara.welsara.extra.RECOGNITION_RESULT", result);
        intent.putExtra("com.welsara.welsara.extra.AUTO_START_LISTENING", autoListen);
        // Matches are attached only for an incorrect result, so the UI can show what was heard.
        if (result == RecognitionResult.RESULT_INCORRECT) {
            intent.putStringArrayListExtra("com.welsara.welsara.extra.STRINGS_ARRAY_LIST", matches);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastScoreWidget() {
        int score = 0;
        // With no scores loaded the widget shows 0.
        if (progress != null) {
            score = progress.getScore();
        }
        Intent intent = new Intent("com.welsara.welsara.action.UPDATE_SCORE_WIDGET");
        intent.putExtra("com.welsara.welsara.extra.INDEX", score);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastTopScoreWidget() {
        int scoreThisWeek = 0;
        int scoreAllTime = 0;
        if (progress != null) {
            scoreThisWeek = progress.getScoreThisWeek();
            scoreAllTime = progress.getScoreAllTime();
        }
        Intent intent = new Intent("com.welsara.welsara.action.UPDATE_TOP_SCORE_WIDGET");
        // INDEX and MAX_INDEX carry the weekly and all-time scores here, not an index.
        intent.putExtra("com.welsara.welsara.extra.INDEX", scoreThisWeek);
        intent.putExtra("com.welsara.welsara.extra.MAX_INDEX", scoreAllTime);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastWordCountWidget() {
        // Defaults of 1 of 1 are kept when checkedWordListId is below 1, for example 0 from a list
        // selection intent without the id extra.
        int completedWords = 1; // Default
        int totalWords = 1;

        if (checkedWordListId >= 1) {
            // The list is read twice, once per count.
            completedWords = wordRepository.getWordList(checkedWordListId).getCompletedWords();
            totalWords = wordRepository.getWordList(checkedWordListId).getTotalWords();
        }

        Intent intent = new Intent("com.welsara.welsara.action.UPDATE_WORD_COUNT_WIDGET");
        intent.putExtra("com.welsara.welsara.extra.INDEX", completedWords);
        intent.putExtra("com.welsara.welsara.extra.MAX_INDEX", totalWords);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastPromotionWidget() {
        Intent intent = new Intent("com.welsara.welsara.action.UPDATE_PROMOTION_WIDGET");
        Bundle data = PostBundleFactory.buildPostBundle(wordRepository, checkedWordListId);
        PostType postType = (PostType) data.get("post_type");
        // Only unlock, celebrate and coming-soon map to a state; any other post type sends the
        // broadcast without a state extra.
        switch (postType) {
            case POST_UNLOCK:
                intent.putExtra("com.welsara.welsara.extra.PROMOTION_WIDGET_STATE",
                        PromotionState.STATE_UNLOCK_REWARD);
                break;
            case POST_CELEBRATE:
                intent.putExtra("com.welsara.welsara.extra.PROMOTION_WIDGET_STATE",
                        PromotionState.STATE_CELEBRATE);
                break;
            case POST_COMING_SOON:
                intent.putExtra("com.welsara.welsara.extra.PROMOTION_WIDGET_STATE",
                        PromotionState.STATE_COMING_SOON);
                break;
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastIconsPanel() {
        ArrayList<Integer> completedListIds = wordRepository
                .getCompletedWordListIds(SortOrder.ORDER_OFF);

        Intent intent = new Intent("com.welsara.welsara.action.UPDATE_ICONS_PANEL");
        intent.putIntegerArrayListExtra("com.welsara.welsara.extra.COMPLETED_LISTS", completedListIds);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void showUserGuide() {
        if (!userGuideShown) {
            Intent intent = new Intent("com.welsara.welsara.action.SHOW_USER_GUIDE");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            // Only set in memory here; it persists at the next saveUserData, on stop or destroy.
            userGuideShown = true;
        }
    }

    private void broadcastWordsSlider() {
        Intent intent = new Intent("com.welsara.welsara.action.UPDATE_WORDS_SLIDER");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastDisableTimer() {
        Intent intent = new Intent("com.welsara.welsara.action.DISABLE_TIMER");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void broadcastMenuWordLists() {
        Intent intent = new Intent("com.welsara.welsara.action.UPDATE_MENU_WORD_LISTS");
        intent.putExtra("com.welsara.welsara.extra.MENU_CHECKED_WORD_LIST_ID", checkedWordListId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void saveUserData() {
        // Сохранили ID текущего списка.
        Context context = getApplicationContext();
        SharedPreferences preferences = context
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        // checkedWordListId is unboxed here; apply() writes the preferences asynchronously.
        preferenceEditor.putInt("checked_id", checkedWordListId);
        preferenceEditor.putBoolean("has_showed_user_guide", userGuideShown);
        preferenceEditor.apply();

        logger.debug("User data saved to preference");

        // Счет хранится в базе данных.
    }

    private void loadUserData() {
        Context context = getApplicationContext();
        SharedPreferences preferences = context
                .getSharedPreferences("user_data", Context.MODE_PRIVATE);

        // On first run the checked list is 1 and the guide has not been shown.
        checkedWordListId = preferences.getInt("checked_id", 1);
        userGuideShown = preferences.getBoolean("has_showed_user_guide", false);
        // Читаем настройку автопрослушивания.
        autoListen = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext())
                .getBoolean(getString(R.string.pref_switch_auto_listen), false);

        logger.debug("User data loaded from preference");
    }

}
