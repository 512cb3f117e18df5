/*
 * Logback triggering policy that rolls the log over once the active file's length reaches, not
 * just exceeds, the configured maximum size.
 */
package com.welsara.welsara.utils;

import ch.qos.logback.core.util.FileSize;

import java.io.File;

public class SizeBasedTriggeringPolicy<E> extends ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy<E> {
	@Override
	public boolean isTriggeringEvent(File activeFile, E event) {
		return activeFile.length() >= FileSize.valueOf(this.getMaxFileSize()).getSize();
	}
}
