/*
 * Selects what ensureLoggedIn does once its checks pass; NONE does nothing.
 */
package com.welsara.welsara;

enum PostStep {
	NONE,
	POST_STORY,
}
