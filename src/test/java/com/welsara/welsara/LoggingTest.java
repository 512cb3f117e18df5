/*
 * Checks the logging set up when the app starts. A warning sent through SLF4J shows up in
 * com.a.a.h.messages. The root logger's FILE appender is a started RollingFileAppender whose
 * triggering policy is SizeBasedTriggeringPolicy. A crash handed to the default uncaught-exception
 * handler is recorded in com.a.a.h.throwables and then passed on to whatever handler sits in
 * previousExceptionHandler. A second test drives the size policy directly against a temporary
 * file.
 */
package com.welsara.welsara;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welsara.welsara.utils.SizeBasedTriggeringPolicy;

import java.io.File;
import java.io.FileOutputStream;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.rolling.RollingFileAppender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Logging as WelsaRaApp sets it up from assets/logback.xml. */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void logsReachTheCrashReporterAndCrashesPassThroughIt() {
        // Clearing the list first makes index 0 the warning logged on the next line, whatever
        // start-up logging added before it.
        com.a.a.h.messages.clear();
        LoggerFactory.getLogger(LoggingTest.class).warn("plain message");
        assertTrue(com.a.a.h.messages.get(0).contains("plain message"));

        // The cast holds only while logback-classic is the SLF4J binding, and the lookup of "FILE"
        // depends on that appender name in the configuration.
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        RollingFileAppender<?> file = (RollingFileAppender<?>) context.getLogger(Logger.ROOT_LOGGER_NAME).getAppender("FILE");
        assertTrue(file.isStarted());
        assertTrue(file.getTriggeringPolicy() instanceof SizeBasedTriggeringPolicy);

        WelsaRaApp app = (WelsaRaApp) RuntimeEnvironment.getApplication();
        Throwable[] passedOn = new Throwable[1];
        // A one-element array lets the lambda record the throwable, because a lambda can only
        // capture effectively final locals.
        app.previousExceptionHandler = (thread, throwable) -> passedOn[0] = throwable;
        RuntimeException crash = new RuntimeException("crash");
        // Calling the handler directly, rather than throwing, keeps the test thread alive to make
        // the assertions.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn[0]);
        assertTrue(com.a.a.h.throwables.contains(crash));
    }

    @Test
    public void logFileRollsOverAtItsSize() throws Exception {
        SizeBasedTriggeringPolicy<Object> policy = new SizeBasedTriggeringPolicy<>();
        policy.setMaxFileSize("1KB");
        File log = File.createTempFile("welsara", ".log");
        // A newly created temp file is empty, so it is below the 1KB limit; the null event shows
        // the policy decides from the file alone.
        assertFalse(policy.isTriggeringEvent(log, null));
        try (FileOutputStream out = new FileOutputStream(log)) {
            // Exactly 1024 bytes, so the next assertion shows that a size equal to the limit
            // already triggers a rollover.
            out.write(new byte[1024]);
        }
        assertTrue(policy.isTriggeringEvent(log, null));
        log.delete();
    }
}
