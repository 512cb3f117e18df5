/*
 * Shared intent action and extra keys passed between the activities, the recognizer fragment and
 * CoreService, plus the tracking id, the message request code and the custom recognition error
 * codes.
 */
package com.welsara.welsara;

public final class Constants {
	public static final String ACTION_EDIT_MODE = "com.welsara.welsara.action.EDIT_MODE";

	public static final String ACTION_POSTER_INIT = "com.welsara.welsara.action.POSTER_INIT";
	public static final String ACTION_POSTER_RESULT = "com.welsara.welsara.action.POSTER_RESULT";

	public static final String ACTION_RECOGNITION_CHECK = "com.welsara.welsara.action.RECOGNITION_CHECK";
	public static final String ACTION_ENABLE_TIMER = "com.welsara.welsara.action.ENABLE_TIMER";

	public static final String EXTRA_POSTER_RESULT = "com.welsara.welsara.extra.POSTER_RESULT";
	public static final String EXTRA_POSTER_RESULT_DATA = "com.welsara.welsara.extra.POSTER_RESULT_DATA";

	public static final String EXTRA_RECOGNITION_RESULT = "com.welsara.welsara.extra.RECOGNITION_RESULT";

	public static final String EXTRA_USER_WORD = "com.welsara.welsara.extra.USER_WORD";
	public static final String EXTRA_IS_USER_WORD_CORRECT = "com.welsara.welsara.extra.IS_USER_WORD_CORRECT";
	public static final String EXTRA_IS_EDIT_MODE = "com.welsara.welsara.extra.IS_EDIT_MODE";
	public static final String EXTRA_STRINGS_ARRAY_LIST = "com.welsara.welsara.extra.STRINGS_ARRAY_LIST";

	public static final String TRACKING_ID = "UA-XXXXXXXX-X";

	/**
	 * Request code for the message screen; PromotionActivity.onActivityResult matches on it to
	 * read the typed message and publish.
	 */
	public static final int RESULT_CODE_MESSAGE = 123;

	/**
	 * Custom error codes passed to RecognizerFragment.onError alongside the SpeechRecognizer
	 * codes; they sit as case labels in the same switch, so they must never equal any of those
	 * constants or that switch will not compile.
	 */
	public static final int ERROR_NO_SUPPORTED = 100;
	public static final int ERROR_WAIT_FOR_INIT = 102;
}
