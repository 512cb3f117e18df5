package com.welsara.welsara.widgets;

public enum MicState {
	/**
	 * Drawn by MicButtonWidget; each state selects icon, ring and label.
	 */
	STATE_OFF,		       // not currently listening
	STATE_PREPARE,    	   // preparing microphone
	STATE_LISTENING,       // listening
	STATE_CORRECT          // result is good
}
