/*
 * Runs a minimal subclass of QBU_SplashScreen under Robolectric and checks, on the paused main
 * looper's clock, when onSplashFinish is called. The subclass counts the calls and records the
 * uptime just before the base's onPostCreate. waitUntil then advances the looper to an exact
 * offset from that moment, so each test can check one millisecond before the expected delay and at
 * it.
 */
package com.example.qnapbaseuiv2.actitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The splash base the launcher extends: onSplashFinish comes once, after the default 2 s or the
 * timeout the screen set in onCreate, and never after the screen is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class QBU_SplashScreenTest {

    public static class Launcher extends QBU_SplashScreen {
        /**
         * Static so that onCreate can read it without the test reaching the instance first. The
         * value outlives a test, so every test sets it first.
         */
        static int timeout = 0;
        int finishes = 0;
        long createdAt;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 0 leaves the base's 2-second default in place.
            if (timeout > 0) {
                setTimeout(timeout);
            }
        }

        @Override
        protected void onPostCreate(Bundle savedInstanceState) {
            createdAt = SystemClock.uptimeMillis();
            super.onPostCreate(savedInstanceState);
        }

        @Override
        protected void onSplashFinish() {
            finishes++;
        }
    }

    private static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread until the given time after the splash was created. */
    private static void waitUntil(Launcher splash, long millisAfterCreate) {
        // Example: with createdAt at 1000 and now at 1000, a request for 1999 idles 1999 ms;
        // calling again with 2000 idles 1 ms more.
        waitMillis(splash.createdAt + millisAfterCreate - SystemClock.uptimeMillis());
    }

    @Test
    public void finishesAfterTwoSecondsOnce() {
        Launcher.timeout = 0;
        Launcher splash = Robolectric.buildActivity(Launcher.class).setup().get();
        assertFalse(splash.getSupportActionBar().isShowing());
        waitUntil(splash, 1999);
        assertEquals(0, splash.finishes);
        waitUntil(splash, 2000);
        assertEquals(1, splash.finishes);
        // Ten more seconds without a second call shows the timer fires once.
        waitMillis(10000);
        assertEquals(1, splash.finishes);
    }

    @Test
    public void timeoutSetInOnCreateIsUsed() {
        Launcher.timeout = 5000;
        Launcher splash = Robolectric.buildActivity(Launcher.class).setup().get();
        waitUntil(splash, 4999);
        assertEquals(0, splash.finishes);
        waitUntil(splash, 5000);
        assertEquals(1, splash.finishes);
    }

    @Test
    public void destroyedSplashDoesNotFinish() {
        Launcher.timeout = 0;
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // Destroyed well before the 2 s mark; the 3 s of idling then passes it.
        controller.pause().stop().destroy();
        waitMillis(3000);
        assertEquals(0, controller.get().finishes);
    }
}
