package com.welsara.welsara.tts;

import android.speech.tts.UtteranceProgressListener;

/**
 * Tells the {@link TtsController} when an utterance has ended. Called on an engine thread.
 */
class TtsProgressListener extends UtteranceProgressListener {

    final TtsController controller;

    TtsProgressListener(TtsController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart(String utteranceId) {
        TtsController.logger.debug("Utterance {} started", utteranceId);
    }

    @Override
    public void onDone(String utteranceId) {
        controller.handleUtteranceEnd(utteranceId);
    }

    @Override
    public void onError(String utteranceId) {
        TtsController.logger.warn("Utterance {} failed", utteranceId);
        controller.handleUtteranceEnd(utteranceId);
    }

    /**
     * Flushed or stopped before it finished.
     */
    @Override
    public void onStop(String utteranceId, boolean interrupted) {
        controller.handleUtteranceEnd(utteranceId);
    }
}
