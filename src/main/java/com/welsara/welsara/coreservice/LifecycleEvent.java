package com.welsara.welsara.coreservice;

/**
 * Application lifecycle events.
 * 
 */
public enum LifecycleEvent {
	/**
	 * Application is now in background (all activities stopped)
	 */
	ON_STOP,
	
	/**
	 * Application started and is now in foreground
	 */
	ON_START;
}
