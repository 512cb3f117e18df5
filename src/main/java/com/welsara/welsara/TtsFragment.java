package com.welsara.welsara;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.welsara.welsara.tts.TtsController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base fragment implementation for interacting with a {@link com.welsara.welsara.tts.TtsController}
 */
public abstract class TtsFragment extends Fragment {

    private static final Logger logger = LoggerFactory.getLogger(TtsFragment.class);

    protected TtsController tts;

    /**
     * Set the instance of the TTS controller system.
     *
     * @param tts Provide the main TTS controller.
     */
    public void setTts(TtsController tts) {
        this.tts = tts;
    }

    /**
     * Trigger text to speech for a passed in string.
     *
     * @param text Text to speak
     */
    public void speak(String text) {
        String toast = null;
        // A null controller is reported the same way as a failed initialisation.
        if (tts != null) {
            // A busy engine refuses new text instead of queueing it.
            if (tts.isBusy()) {
                toast = getString(R.string.toast_tts_not_allow_now);
            } else {
                switch(tts.getState()) {
                    case STATES_OK:
                        tts.speak(text);
                        break;
                    case STATES_WAIT_FOR_INIT:
                        toast = getString(R.string.toast_tts_wait_for_init);
                        break;
                    case STATES_LANG_NOT_AVAILABLE:
                        toast = getString(R.string.toast_tts_lang_not_available);
                        break;
                    // A missing country variant still speaks, since the language itself is
                    // available.
                    case STATES_COUNTRY_NOT_AVAILABLE:
                        tts.speak(text);
                        break;
                    case STATES_INIT_ERROR:
                        toast = getString(R.string.toast_tts_init_failed);
                        break;
                }
            }
        } else {
            toast = getString(R.string.toast_tts_init_failed);
        }

        // Only one toast is shown per call; a successful speak leaves toast null and shows
        // nothing.
        if (toast != null) {
            Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
            logger.debug(toast);
        }
    }

}
