package com.welsara.welsara;

/**
 * Handle catastrophic crashes that could occur. When an uncaught exception is encountered, this
 * handler logs it and passes it on to the previous handler.
 */
class CrashReporter implements Thread.UncaughtExceptionHandler {

    final WelsaRaApp app;

    CrashReporter(WelsaRaApp app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        app.logger.error("UncaughtException", throwable);
        // Passing the throwable on keeps the previous handler's behaviour;
        // previousExceptionHandler must be non-null here.
        app.previousExceptionHandler.uncaughtException(thread, throwable);
    }

}
