/*
 * Turns the fragment's mic button back off; posted a second after a correct edit-mode answer.
 */
package com.welsara.welsara;

import com.welsara.welsara.widgets.MicState;

class IdleStateRunnable implements Runnable {
	final RecognizerReceiver receiver;

	IdleStateRunnable(RecognizerReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.fragment.micButton.setState(MicState.STATE_OFF);
	}
}
