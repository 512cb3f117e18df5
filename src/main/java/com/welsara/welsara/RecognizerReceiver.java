/*
 * Applies local broadcasts to RecognizerFragment's fields. ACTION_EDIT_MODE updates editMode,
 * userWord and userWordCorrect, which startListening checks before listening.
 * ACTION_RECOGNITION_CHECK turns a RecognitionResult into a mic state and sets resultReceived.
 * Each extra is applied only when present, so one broadcast can change a single field without
 * touching the others.
 */
package com.welsara.welsara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welsara.welsara.coreservice.RecognitionResult;
import com.welsara.welsara.widgets.MicState;

class RecognizerReceiver extends BroadcastReceiver {

	final RecognizerFragment fragment;

	RecognizerReceiver(RecognizerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action != null) {
			switch (action) {
				case Constants.ACTION_EDIT_MODE:
					if (intent.hasExtra(Constants.EXTRA_IS_EDIT_MODE)) {
						// Order matters: entering edit mode clears userWord before EXTRA_USER_WORD
						// is read, so a broadcast carrying both keeps the new word.
						fragment.editMode = intent.getBooleanExtra(Constants.EXTRA_IS_EDIT_MODE, false);
						if (fragment.editMode) {
							// Entering edit mode clears the previously typed word
							fragment.userWord = null;
						}
					}

					if (intent.hasExtra(Constants.EXTRA_USER_WORD)) {
						fragment.userWord = intent.getStringExtra(Constants.EXTRA_USER_WORD);
					}

					if (intent.hasExtra(Constants.EXTRA_IS_USER_WORD_CORRECT)) {
						fragment.userWordCorrect = intent.getBooleanExtra(Constants.EXTRA_IS_USER_WORD_CORRECT, true);
					}
					break;
				case Constants.ACTION_RECOGNITION_CHECK:
					if (intent.hasExtra(Constants.EXTRA_RECOGNITION_RESULT)) {
						RecognitionResult result = (RecognitionResult)intent.getSerializableExtra(Constants.EXTRA_RECOGNITION_RESULT);
						// A broadcast without the result extra changes nothing, not even
						// resultReceived.
						switch (result) {
							case RESULT_CORRECT:
								fragment.micButton.setState(MicState.STATE_CORRECT);
								if (fragment.editMode) {
									// In edit mode the correct state shows for one second before
									// IdleStateRunnable turns it off; outside edit mode it stays.
									fragment.handler.postDelayed(new IdleStateRunnable(this), 1000);
								}
								RecognizerFragment.logger.debug("STATE_CORRECT in ACTION_RECOGNITION_CHECK");
								break;
							case RESULT_ERROR:
								fragment.micButton.setState(MicState.STATE_OFF);
								break;
							default:
								fragment.micButton.setState(MicState.STATE_OFF);
						}
						fragment.resultReceived = true;
					}
					break;
			}
			RecognizerFragment.logger.debug("OnReceive");
		}
	}
}
