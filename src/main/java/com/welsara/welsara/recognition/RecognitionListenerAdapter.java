/*
 * Bridges the platform listener to the controller's package-private handle methods, one call per
 * event. This way the controller does not have to implement RecognitionListener itself. Beginning
 * of speech is only logged.
 */
package com.welsara.welsara.recognition;

import android.os.Bundle;
import android.speech.RecognitionListener;

/**
 * Passes the events of {@link android.speech.SpeechRecognizer} on to a
 * {@link SpeechRecognitionController}. Events without a counterpart in
 * {@link RecognitionCallback} are dropped here.
 */
class RecognitionListenerAdapter implements RecognitionListener {

    final SpeechRecognitionController controller;

    /**
     * The controller registers this adapter with its recognizer in its own constructor.
     */
    RecognitionListenerAdapter(SpeechRecognitionController controller) {
        this.controller = controller;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        controller.handleReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        // Logged under the controller's logger, so it appears with the controller's other
        // recognition messages.
        SpeechRecognitionController.logger.debug("onBeginningOfSpeech");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        controller.handleRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        controller.handleEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        // Errors and results end an attempt; the controller clears its listening flag before
        // passing either on.
        controller.handleError(error);
    }

    @Override
    public void onResults(Bundle results) {
        controller.handleResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
