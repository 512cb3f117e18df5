package com.welsara.welsara.coreservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.welsara.welsara.db.DatabaseHelper;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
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
        Application app = ApplicationProvider.getApplicationContext();
        boolean busy = true;
        while (busy) {
            shadowOf(Looper.getMainLooper()).idle();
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
