/*
 * Runs speech recognition behind a mic button. startListening checks that a word is selected, or
 * in edit mode that a correct typed word exists, and starts the controller. The controller's
 * callbacks then move the button through prepare, listening and off. Recognized strings and the
 * no-match case go to CoreService as ACTION_RECOGNITION_CHECK, and RecognizerReceiver applies the
 * verdict broadcast back to the button. The host activity must be a MainActivity, whose
 * mic-enabled flag blocks overlapping starts. The resultReceived and errorHandled flags keep late
 * end-of-speech, ready and error callbacks from acting twice in one session.
 */
package com.welsara.welsara;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.welsara.welsara.coreservice.CoreService;
import com.welsara.welsara.recognition.RecognitionCallback;
import com.welsara.welsara.recognition.RecognitionController;
import com.welsara.welsara.recognition.SpeechRecognitionController;
import com.welsara.welsara.widgets.MicButtonWidget;
import com.welsara.welsara.widgets.MicState;
import com.welsara.welsara.widgets.ToastPopup;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecognizerFragment extends Fragment implements RecognitionCallback {
	static final Logger logger = LoggerFactory.getLogger(RecognizerFragment.class);

	/**
	 * Set in onViewCreated; RecognizerReceiver and IdleStateRunnable also change its state.
	 */
	MicButtonWidget micButton;

	/**
	 * Set in onAttach, which runs before onCreate, and nulled in onDetach; callbacks that may
	 * arrive after detaching check it for null.
	 */
	Activity activity;

	private RecognitionController controller = null;

	/**
	 * editMode, userWord and userWordCorrect are written by RecognizerReceiver from
	 * ACTION_EDIT_MODE broadcasts, and gate startListening.
	 */
	boolean editMode;
	String userWord;
	boolean userWordCorrect;
	/**
	 * Cleared when a session starts, and set by an error, by a receiver verdict or by end of
	 * speech; once set, onEndOfSpeech no longer switches to prepare.
	 */
	boolean resultReceived;

	/**
	 * Reset by each startListening; lets only the first onError of a session act, and stops
	 * onReadyForSpeech from showing listening after an error.
	 */
	private boolean errorHandled;

	/**
	 * Bound to the looper of the thread that constructs the fragment, so IdleStateRunnable runs
	 * there.
	 */
	Handler handler = new Handler();

	private final BroadcastReceiver receiver = new RecognizerReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needs activity, which onAttach has already set; this fragment receives every recognition
		// callback.
		controller = new SpeechRecognitionController(activity);
		controller.setCallback(this);

		editMode = false;
		resultReceived = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		controller.destroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		registerReceiver();
	}

	@Override
	public void onStop() {
		super.onStop();
		unregisterReceiver();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onDetach() {
		activity = null;
		super.onDetach();
	}

	/**
	 * Listens for recognition verdicts and edit-mode changes only between onStart and onStop.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.ACTION_RECOGNITION_CHECK);
		intentFilter.addAction(Constants.ACTION_EDIT_MODE);
		LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
		logger.info("register local broadcast receiver");
	}

	private void unregisterReceiver() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
		logger.info("unregister local broadcast receiver");
	}

	/**
	 * A local broadcast with no extras, sent only when a session starts outside edit mode.
	 */
	private void sendEnableTimer() {
		Intent recognitionCheckIntent = new Intent(Constants.ACTION_ENABLE_TIMER);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(recognitionCheckIntent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recognizer_widget, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		micButton = (MicButtonWidget)view.findViewById(R.id.buttonRecognizer);
		micButton.setOnClickListener(new MicButtonListener(this));
	}

	public void startListening() {
		String hint = null;
		errorHandled = false;
		AnalyticsTracker.getInstance(activity).trackScreen(getString(R.string.tracker_main_screen));

		// Outside edit mode, listening needs a words cursor from CoreService; in edit mode it
		// needs a non-empty word flagged correct. For example, edit mode with userWord "cat" and
		// userWordCorrect false falls through to the incorrect-word popup.
		if ((CoreService.getWordsCursor() != null && !editMode) || (editMode && (userWord != null && !userWord.isEmpty() && userWordCorrect))) {
			// A running session shows the recognition hint instead of restarting.
			if (!controller.isListening()) {
				final MainActivity mainActivity = (MainActivity)activity;

				// While MainActivity's mic flag is set, no new session starts and the
				// toast_tts_finish hint is shown instead.
				if (!mainActivity.isMicEnabled()) {
					// Cleared before start so that this session's end of speech can switch the
					// button to prepare.
					resultReceived = false;
					mainActivity.setMicEnabled(true);
					micButton.setState(MicState.STATE_PREPARE);
					logger.debug("STATE_PREPARE in startListening");
					controller.start();

					// In edit mode the soft keyboard is hidden using the mic button's window
					// token; otherwise the timer-enable broadcast is sent.
					if (editMode) {
						if (activity != null) {
							InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(micButton.getWindowToken(), 0);
						}
					} else {
						sendEnableTimer();
					}
				} else {
					hint = getString(R.string.toast_tts_finish);
				}
			} else {
				hint = getString(R.string.toast_recognition);
			}
		} else if (editMode) {
			String message;
			if (userWord != null && !userWord.isEmpty()) {
				message = getString(R.string.toast_entered_incorrect_word);
			} else {
				message = getString(R.string.toast_type_word);
			}
			new ToastPopup(activity).show(getView(), message);
		} else {
			hint = getString(R.string.toast_select_word);
		}

		// Only the toast branches set hint, so the popup branch shows no toast.
		if (hint != null) {
			Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
			logger.debug(hint);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Always turns the button off, but cancels and clears the mic flag only when a session is
	 * running.
	 */
	public void stopListening() {
		micButton.setState(MicState.STATE_OFF);

		if (controller.isListening()) {
			controller.cancel();
			if (activity != null) {
				((MainActivity)activity).setMicEnabled(false);
			}
			logger.debug("Cancel speech listening");
		}
	}

	public MicState getState() {
		return micButton.getState();
	}

	/**
	 * If the fragment is detached the results are dropped; otherwise the whole list, possibly
	 * several alternatives, goes to CoreService for checking.
	 */
	@Override
	public void onResults(Bundle results) {
		ArrayList<String> recognizedStrings = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		if (activity != null) {
			Intent recognitionCheckIntent = new Intent(activity, CoreService.class);
			recognitionCheckIntent.setAction(Constants.ACTION_RECOGNITION_CHECK);
			recognitionCheckIntent.putStringArrayListExtra(Constants.EXTRA_STRINGS_ARRAY_LIST, recognizedStrings);
			activity.startService(recognitionCheckIntent);
		}
	}

	/**
	 * Only the first error per session acts. Every code then clears the mic flag and sets
	 * resultReceived, and a code without a case keeps the generic unknown message.
	 */
	@Override
	public void onError(int errorCode) {
		if (!errorHandled && activity != null) {
			errorHandled = true;

			Intent recognitionCheckIntent = new Intent(activity, CoreService.class);
			recognitionCheckIntent.setAction(Constants.ACTION_RECOGNITION_CHECK);

			boolean success = false;
			String errorMessage = getString(R.string.error_unknown);

			switch (errorCode) {
				case SpeechRecognizer.ERROR_AUDIO:
					errorMessage = getString(R.string.error_audio);
					break;
				case SpeechRecognizer.ERROR_CLIENT:
					errorMessage = getString(R.string.error_client);
					break;
				case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
					errorMessage = getString(R.string.error_insufficient_permissions);
					break;
				case SpeechRecognizer.ERROR_NETWORK:
					errorMessage = getString(R.string.error_network);
					break;
				case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
					errorMessage = getString(R.string.error_network_timeout);
					break;
				// No match is not treated as a failure: CoreService gets a check with no strings
				// list, and the button is left for the receiver to update instead of being turned
				// off.
				case SpeechRecognizer.ERROR_NO_MATCH:
					errorMessage = getString(R.string.error_no_match);
					success = true;
					activity.startService(recognitionCheckIntent);
					break;
				case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
					errorMessage = getString(R.string.error_recognizer_busy);
					break;
				case SpeechRecognizer.ERROR_SERVER:
					errorMessage = getString(R.string.error_server);
					break;
				case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
					errorMessage = getString(R.string.error_speech_timeout);
					break;
				// The custom codes from Constants share this switch with the SpeechRecognizer
				// codes.
				case Constants.ERROR_NO_SUPPORTED:
					errorMessage = getString(R.string.error_no_supported);
					break;
				case Constants.ERROR_WAIT_FOR_INIT:
					errorMessage = getString(R.string.error_wait_for_init);
					break;
			}

			if (!success) {
				micButton.setState(MicState.STATE_OFF);
				Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
			}

			((MainActivity)activity).setMicEnabled(false);
			resultReceived = true;

			logger.warn("onError errorCode = {}, {}", errorCode, errorMessage);
		}
	}

	/**
	 * Clears the mic flag and, only if no result or error has arrived yet, shows prepare while the
	 * result is awaited; a duplicate end only logs a warning.
	 */
	@Override
	public void onEndOfSpeech() {
		if (activity != null) {
			((MainActivity)activity).setMicEnabled(false);
		}

		if (!resultReceived) {
			resultReceived = true;
			micButton.setState(MicState.STATE_PREPARE);
		} else {
			logger.warn("onEndOfSpeech, result already received");
		}
		logger.debug("STATE_PREPARE in endOfSpeech");
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
		// After an error in this session, a late ready callback must not show listening.
		if (!errorHandled) {
			micButton.setState(MicState.STATE_LISTENING);
		}
	}

	@Override
	public void onRmsChanged(float rmsDB) {
		micButton.setRms(rmsDB);
	}
}
