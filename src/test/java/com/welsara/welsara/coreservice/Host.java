package com.welsara.welsara.coreservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welsara.welsara.db.DatabaseHelper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Does the host's part for CoreService under Robolectric: every intent the app starts for it goes
 * to one CoreService, and the loopers are idled until nothing is queued.
 */
public final class Host {

    private static ServiceController<CoreService> controller;
    private static int startId;

    private Host() {
    }

    /** Forgets the previous run's service and database helper; call before each run. */
    public static void reset() throws Exception {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static CoreService service() {
        if (controller == null) {
            controller = Robolectric.buildService(CoreService.class).create();
        }
        return controller.get();
    }

    /** Hands every started CoreService intent to the service until nothing is left to do. */
    public static void run() {
        Application app = RuntimeEnvironment.getApplication();
        boolean busy = true;
        while (busy) {
            // One frame at a time, so that layout passes (and animations) move on with the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            busy = false;
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (CoreService.class.getName().equals(intent.getComponent().getClassName())) {
                    service().onStartCommand(intent, 0, ++startId);
                    shadowOf(service().looper).idle();
                    busy = true;
                }
            }
        }
    }
}
