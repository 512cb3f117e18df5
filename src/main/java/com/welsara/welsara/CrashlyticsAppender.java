/*
 * Logback appender that lays out each logging event with its encoder's layout and hands the text
 * to com.a.a.h.a, then passes any attached throwable to com.a.a.h.a as well. start refuses to run
 * without an encoder layout, and append drops every event until the appender has started.
 */
package com.welsara.welsara;

import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.ThrowableProxy;
import ch.qos.logback.core.AppenderBase;

public class CrashlyticsAppender extends AppenderBase<ILoggingEvent> {

    private PatternLayoutEncoder encoder;

    @Override
    public void start() {
        // Returning without super.start() leaves isStarted() false, so append ignores every event;
        // setEncoder must therefore be called before start.
        if ((this.encoder == null) || (this.encoder.getLayout() == null)) {
            addError("No layout set for the appender named [" + name + "].");
            return;
        }
        super.start();
    }

    @Override
    protected void append(ILoggingEvent event) {
        if (!isStarted()) {
            return;
        }

        // log the logged information
        final String message = this.encoder.getLayout().doLayout(event);
        com.a.a.h.a(message);

        // if there's a throwable, log it too
        final ThrowableProxy throwableProxy = (ThrowableProxy) event.getThrowableProxy();
        if (throwableProxy != null) {
            final Throwable throwable = throwableProxy.getThrowable();
            if (throwable != null) {
                com.a.a.h.a(throwable);
            }
        }
    }

    public void setEncoder(PatternLayoutEncoder encoder) {
        this.encoder = encoder;
    }
}
