package com.welsara.welsara.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * English text to speech over {@link TextToSpeech}. It also holds the mic flag, which is set
 * while text is spoken or recognition runs, so the two never overlap.
 */
public class TtsController {

    static final Logger logger = LoggerFactory.getLogger(TtsController.class);

    static final Locale LANGUAGE = Locale.US;

    private static final String UTTERANCE_ID_PREFIX = "com.welsara.welsara.tts.UTTERANCE_";

    private final TextToSpeech textToSpeech;

    /**
     * Written by the init listener, read by the UI.
     */
    private volatile TtsState state = TtsState.STATES_WAIT_FOR_INIT;

    /**
     * Mic enabled means text-to-speech or recognition is still running. Cleared from the engine's
     * thread when an utterance ends.
     */
    private volatile boolean micEnabled = false;

    /**
     * Id of the last utterance passed to the engine; only its end clears the mic flag.
     */
    private volatile String currentUtteranceId;

    private int utteranceCount = 0;

    public TtsController(Context context) {
        textToSpeech = new TextToSpeech(context, new TtsInitListener(this));
        textToSpeech.setOnUtteranceProgressListener(new TtsProgressListener(this));
    }

    /**
     * Engine answer: on success the language is set and decides the state.
     */
    void handleInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            state = TtsState.STATES_INIT_ERROR;
            logger.error("TextToSpeech init failed, status = {}", status);
            return;
        }

        int result = textToSpeech.setLanguage(LANGUAGE);
        switch (result) {
            case TextToSpeech.LANG_MISSING_DATA:
            case TextToSpeech.LANG_NOT_SUPPORTED:
                state = TtsState.STATES_LANG_NOT_AVAILABLE;
                break;
            // The language is there, but not its US variant.
            case TextToSpeech.LANG_AVAILABLE:
                state = TtsState.STATES_COUNTRY_NOT_AVAILABLE;
                break;
            default:
                state = TtsState.STATES_OK;
                break;
        }
        logger.info("TextToSpeech init, setLanguage({}) = {}, state {}", LANGUAGE, result, state);
    }

    /**
     * Called when an utterance is done, failed or was stopped.
     */
    void handleUtteranceEnd(String utteranceId) {
        if (utteranceId != null && utteranceId.equals(currentUtteranceId)) {
            currentUtteranceId = null;
            micEnabled = false;
            logger.debug("Utterance {} ended", utteranceId);
        }
    }

    public TtsState getState() {
        return state;
    }

    /**
     * True while text is spoken or recognition runs (the mic flag).
     */
    public boolean isBusy() {
        return micEnabled;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
    }

    /**
     * Speaks the text, replacing anything queued, and holds the mic flag until it ends.
     */
    public void speak(String text) {
        String utteranceId = UTTERANCE_ID_PREFIX + (++utteranceCount);
        currentUtteranceId = utteranceId;
        micEnabled = true;

        int result = textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        if (result != TextToSpeech.SUCCESS) {
            // No callback follows a refused utterance.
            currentUtteranceId = null;
            micEnabled = false;
            logger.error("TextToSpeech speak failed, result = {}", result);
        } else {
            logger.debug("speak {} as {}", text, utteranceId);
        }
    }

    /**
     * Stops speaking and shuts the engine down.
     */
    public void release() {
        textToSpeech.stop();
        textToSpeech.shutdown();
        micEnabled = false;
        logger.info("TextToSpeech released");
    }
}
