package com.welsara.welsara.recognition;

/**
 * Starts and stops speech recognition and reports its events to a {@link RecognitionCallback}.
 * All methods must be called on the main thread.
 */
public interface RecognitionController {

    /**
     * Sets the callback that receives the events of later attempts; null drops them.
     */
    void setCallback(RecognitionCallback callback);

    /**
     * Starts one recognition attempt. Failures are reported through the callback.
     */
    void start();

    /**
     * Cancels the running attempt; no results are delivered for it.
     */
    void cancel();

    /**
     * True from {@link #start()} until results, an error or {@link #cancel()}.
     */
    boolean isListening();

    /**
     * Releases the recognizer; the controller cannot be used afterwards.
     */
    void destroy();
}
