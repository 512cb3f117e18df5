package com.welsara.welsara.tts;

/**
 * State of the text-to-speech engine, as returned by {@link TtsController#getState()}.
 */
public enum TtsState {
    STATES_OK,                      // engine ready, English (US) available
    STATES_WAIT_FOR_INIT,           // engine has not answered yet
    STATES_LANG_NOT_AVAILABLE,      // English is missing or not supported
    STATES_COUNTRY_NOT_AVAILABLE,   // English is available, but not for the US
    STATES_INIT_ERROR               // engine failed to initialise
}
