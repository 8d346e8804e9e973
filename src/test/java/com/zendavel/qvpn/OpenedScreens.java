package com.zendavel.qvpn;

import android.app.Activity;

import org.junit.rules.ExternalResource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens opened by a test; destroyed after it, so no later theme change in the same test class
 * recreates them.
 */
public class OpenedScreens extends ExternalResource {
    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    public <T extends Activity> ActivityController<T> open(ActivityController<T> controller) {
        mOpened.add(controller);
        return controller.setup();
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : mOpened) {
            controller.close(); // paused and stopped first, as a device does
        }
        ShadowLooper.idleMainLooper();
    }
}
