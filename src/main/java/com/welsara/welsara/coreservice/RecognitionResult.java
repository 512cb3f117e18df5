package com.welsara.welsara.coreservice;

/**
 * This enum aggregates all possible values of speech recognition results.
 * 
 * 
 */
public enum RecognitionResult {
	/**
	 * Result is correct.
	 */
	RESULT_CORRECT, 
	/**
	 * Result is wrong: the recognized speech does not match the expected answer.
	 */
	RESULT_INCORRECT, 
	
	/**
	 * Recognition service returns no matches for user's speech.
	 */
	RESULT_NO_MATCH,
	
	/**
	 * Error during speech recognition.
	 */
	RESULT_ERROR
}
