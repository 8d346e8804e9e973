/*
 * Starts a minimal QBU_Splash subclass under Robolectric. It checks that the action bar is hidden
 * and the layout has a background, and that after the timeout the Next activity is started and the
 * splash finishes.
 */
package com.lanmetro.base.ui.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanmetro.base.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The older splash base: a full-screen splash image that moves on to the next page after its
 * timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class QBU_SplashTest {

    /**
     * An empty target, so the started intent's component can be matched by class name.
     */
    public static class Next extends android.app.Activity { }

    public static class Launcher extends QBU_Splash {
        @Override protected Intent getNextPageIntent() { return new Intent(this, Next.class); }
        /**
         * The same drawable serves both orientations, so the result does not depend on the test
         * device's orientation.
         */
        @Override protected int getIDimgProtraitSplash() { return R.drawable.ic_splash; }
        @Override protected int getIDimgLandscapeSplash() { return R.drawable.ic_splash; }
    }

    @Test
    public void showsTheSplashThenOpensTheNextPage() {
        Launcher splash = Robolectric.buildActivity(Launcher.class).setup().get();
        assertFalse(splash.getSupportActionBar().isShowing());
        assertTrue(splash.findViewById(R.id.qbu_ll_Splash).getBackground() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Nothing had started at 1000 ms and the next page had started by 2100 ms in total, so the
        // test holds for any timeout above 1000 ms and up to 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(Next.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
