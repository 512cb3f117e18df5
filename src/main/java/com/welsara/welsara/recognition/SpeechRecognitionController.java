/*
 * Wraps one platform SpeechRecognizer, created in the constructor only when the device offers
 * recognition. start sends a free-form en-US request, and the adapter feeds recognizer events back
 * through the handle methods to the callback. A listening flag is raised by start and dropped by
 * results, errors, cancel and destroy. A second start while the flag is up is ignored. Without a
 * recognizer, start reports ERROR_NO_SUPPORTED at once instead of listening.
 */
package com.welsara.welsara.recognition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.welsara.welsara.Constants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link RecognitionController} over the platform {@link SpeechRecognizer}, recognising English
 * free-form speech.
 */
public class SpeechRecognitionController implements RecognitionController {

    static final Logger logger = LoggerFactory.getLogger(SpeechRecognitionController.class);

    /**
     * Recognition language, as a BCP 47 tag for {@link RecognizerIntent#EXTRA_LANGUAGE}.
     */
    static final String LANGUAGE = "en-US";

    private final Activity activity;

    /**
     * Null when the device has no recognition service, or after {@link #destroy()}.
     */
    private SpeechRecognizer recognizer;

    /**
     * May be null; every forward checks it, so events that arrive with no callback set are
     * discarded.
     */
    private RecognitionCallback callback;

    /**
     * Set only in start; cleared by cancel, destroy, handleError and handleResults, but not by end
     * of speech.
     */
    private boolean listening;

    public SpeechRecognitionController(Activity activity) {
        this.activity = activity;

        // A null activity is handled like a device without recognition.
        if (activity != null && SpeechRecognizer.isRecognitionAvailable(activity)) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            recognizer.setRecognitionListener(new RecognitionListenerAdapter(this));
        } else {
            recognizer = null;
            logger.warn("Speech recognition is not available on this device");
        }
        listening = false;
    }

    @Override
    public void setCallback(RecognitionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        if (recognizer == null) {
            // No recognition service (or already destroyed): the attempt ends at once.
            logger.warn("start without a recognizer");
            listening = false;
            if (callback != null) {
                callback.onError(Constants.ERROR_NO_SUPPORTED);
            }
            return;
        }
        // Keeps a second startListening off a busy recognizer; the running attempt continues
        // untouched.
        if (listening) {
            logger.warn("start while already listening, ignored");
            return;
        }

        listening = true;
        recognizer.startListening(createRecognizerIntent());
        logger.debug("startListening");
    }

    /**
     * Free-form English recognition on behalf of this app's package.
     */
    Intent createRecognizerIntent() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LANGUAGE);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        return intent;
    }

    @Override
    public void cancel() {
        // Cleared even when there is no recognizer, so isListening is false after cancel in every
        // case.
        listening = false;
        if (recognizer != null) {
            recognizer.cancel();
            logger.debug("cancel");
        }
    }

    @Override
    public boolean isListening() {
        return listening;
    }

    @Override
    public void destroy() {
        listening = false;
        if (recognizer != null) {
            recognizer.destroy();
            // Nulling the field makes a later start report ERROR_NO_SUPPORTED instead of using a
            // destroyed recognizer.
            recognizer = null;
            logger.debug("destroy");
        }
    }

    // Events from RecognitionListenerAdapter, on the main thread.

    void handleReadyForSpeech(Bundle params) {
        if (callback != null) {
            callback.onReadyForSpeech(params);
        }
    }

    void handleRmsChanged(float rmsDB) {
        if (callback != null) {
            callback.onRmsChanged(rmsDB);
        }
    }

    void handleEndOfSpeech() {
        // Still listening: results or an error follow the end of speech.
        if (callback != null) {
            callback.onEndOfSpeech();
        }
    }

    void handleError(int error) {
        // Cleared before the callback runs, so the callback can call start for a new attempt right
        // away; otherwise start would ignore it as already listening.
        listening = false;
        logger.debug("onError {}", error);
        if (callback != null) {
            callback.onError(error);
        }
    }

    void handleResults(Bundle results) {
        // Same order as in handleError: the flag drops first, so a callback that restarts
        // recognition is not ignored.
        listening = false;
        if (callback != null) {
            callback.onResults(results);
        }
    }
}
