package com.welsara.welsara.tts;

import android.speech.tts.TextToSpeech;

/**
 * Passes the engine's initialisation status to the {@link TtsController}.
 */
class TtsInitListener implements TextToSpeech.OnInitListener {

    final TtsController controller;

    TtsInitListener(TtsController controller) {
        this.controller = controller;
    }

    @Override
    public void onInit(int status) {
        controller.handleInit(status);
    }
}
