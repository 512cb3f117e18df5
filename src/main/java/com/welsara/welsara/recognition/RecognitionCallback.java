package com.welsara.welsara.recognition;

import android.os.Bundle;

/**
 * Receives the events of one recognition attempt from a {@link RecognitionController}.
 */
public interface RecognitionCallback {

    /**
     * Recognition finished; the hypotheses are under
     * {@link android.speech.SpeechRecognizer#RESULTS_RECOGNITION}.
     */
    void onResults(Bundle results);

    /**
     * The attempt failed: a {@link android.speech.SpeechRecognizer} error code or one of
     * {@link com.welsara.welsara.Constants#ERROR_NO_SUPPORTED} and
     * {@link com.welsara.welsara.Constants#ERROR_WAIT_FOR_INIT}.
     */
    void onError(int errorCode);

    /**
     * The user stopped speaking; results or an error follow.
     */
    void onEndOfSpeech();

    /**
     * The recognizer is ready and the user may start speaking.
     */
    void onReadyForSpeech(Bundle params);

    /**
     * Sound level of the input in dB.
     */
    void onRmsChanged(float rmsDB);
}
