/*
 * Runs once per process when the application starts. It calls c.a.a.a.f.a with the app and an
 * object built by com.a.a.s, reconfigures logback from the logback.xml asset, and creates its
 * logger only after that. It then installs CrashReporter as the default uncaught-exception
 * handler, keeping the handler that was in place before in a field.
 */
package com.welsara.welsara;

import android.app.Application;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WelsaRaApp extends Application {

    Logger logger;
    Thread.UncaughtExceptionHandler previousExceptionHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set up crash reporting
        c.a.a.a.f.a(this, new com.a.a.s().a(false).a());

        //Init support for slf4j (logback)
        initLogback();
        //Note: logback needs to be initialized before getting the named logger
        logger = LoggerFactory.getLogger(WelsaRaApp.class);

        // The old default handler is saved before it is replaced, so it stays reachable after
        // CrashReporter takes over.
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
    }

    //load logback settings file from assets
    private void initLogback() {
        // This cast works only when logback-classic is the SLF4J binding; any other binding throws
        // ClassCastException here.
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        // reset removes every appender, so if the asset cannot be opened or parsed, logging stays
        // unconfigured.
        lc.reset();

        final JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(lc);

        try {
            final InputStream inputStream = getResources().getAssets().open("logback.xml");

            try {
                // A JoranException is caught inside, so the stream is still closed; an IOException
                // from open skips the close and goes to the outer catch.
                configurator.doConfigure(inputStream);
            } catch (final JoranException e) {
                e.printStackTrace();
            }

            inputStream.close();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }
}
