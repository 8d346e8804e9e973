/*
 * Checks model icons looked up from files under the app's files dir as
 * "device_icon/<region>/<model>.png", the region switch, a debug switch and change notices sent to
 * a lifecycle-bound observer. QnapDeviceIcon is driven through static calls, so setUp resets its
 * context and region before each test and registers a counting observer on a started
 * LifecycleRegistry. tearDown moves that registry to DESTROYED. Each assertion on the notice count
 * follows idle(), which runs whatever is queued on the main looper.
 */
package com.zendavel.deviceicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.zendavel.deviceicon.imp.IconPath;
import com.zendavel.deviceicon.imp.Setting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;

/**
 * NAS icons by model and region, as the device lists load them, and the change notices the lists
 * refresh on.
 */
@RunWith(RobolectricTestRunner.class)
public class QnapDeviceIconTest {

    private Application app;
    private File iconRoot;
    /**
     * Incremented by the observer registered in setUp; one test also adds 10 per call through a
     * second observer.
     */
    private int changes = 0;
    private LifecycleRegistry lifecycle;
    /**
     * The lambda reads the field on each call, so the owner can exist before the registry that
     * setUp builds around it.
     */
    private final LifecycleOwner owner = () -> lifecycle;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        iconRoot = new File(app.getFilesDir(), "device_icon");
        QnapDeviceIcon.initContext(app);
        QnapDeviceIcon.setChina(false);
        lifecycle = new LifecycleRegistry(owner);
        // STARTED makes the observer active; notices are counted only from here on.
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        QnapDeviceIcon.observeDataChange(owner, () -> changes++);
    }

    @After
    public void tearDown() {
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    private File icon(String region, String model) throws IOException {
        File file = new File(new File(iconRoot, region), model + ".png");
        file.getParentFile().mkdirs();
        // createNewFile leaves an existing file alone, so calling this twice for the same model
        // returns the same path.
        file.createNewFile();
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksTheModelsIconForTheRegionWithTheGlobalOneAsFallback() throws IOException {
        // No file exists yet, so the lookup yields null rather than a path.
        assertNull(QnapDeviceIcon.getPath("ts-453d"));

        File global = icon("global", "ts-453d");
        IconPath path = QnapDeviceIcon.getPath("ts-453d");
        assertEquals(global.getAbsolutePath(), path.path);
        assertTrue(path.cacheName.startsWith("DI_"));

        QnapDeviceIcon.setChina(true);
        // China is chosen but no china file exists: the lookup falls back to the global icon.
        assertEquals(global.getAbsolutePath(), QnapDeviceIcon.getPath("ts-453d").path);
        File china = icon("china", "ts-453d");
        assertEquals(china.getAbsolutePath(), QnapDeviceIcon.getPath("ts-453d").path);

        QnapDeviceIcon.setChina(false);
        assertEquals(global.getAbsolutePath(), QnapDeviceIcon.getPath("ts-453d").path);
    }

    @Test
    public void debugModeReadsTheExternalFolder() throws IOException {
        icon("global", "tvs-672");
        Setting.changeNASIconDebugMode(app, true);
        // With debug mode on, the global file present in the files dir is not found.
        assertNull(QnapDeviceIcon.getPath("tvs-672"));
        Setting.changeNASIconDebugMode(app, false);
        assertEquals(icon("global", "tvs-672").getAbsolutePath(), QnapDeviceIcon.getPath("tvs-672").path);
    }

    @Test
    public void observersHearOfRegionAndIconChangesUntilDestroyed() throws IOException {
        // Neither an update check with no new icons nor setting the region it already has produces
        // a notice.
        QnapDeviceIcon.checkUpdate(2);
        QnapDeviceIcon.setChina(false);
        idle();
        assertEquals(0, changes);

        QnapDeviceIcon.setChina(true);
        idle();
        assertEquals(1, changes);

        // A new icon file followed by a check gives exactly one more notice.
        icon("china", "ts-251");
        QnapDeviceIcon.checkUpdate(2);
        idle();
        assertEquals(2, changes);

        // a second observe from the same screen replaces the first callback
        QnapDeviceIcon.observeDataChange(owner, () -> changes += 10);
        // The replacing callback never runs either: after DESTROYED the count stays 2, not 12.
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        QnapDeviceIcon.setChina(false);
        idle();
        assertEquals(2, changes);
    }
}
