package com.zendavel.qvpn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendavel.storage.database.tables.IdGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import io.realm.Realm;

/**
 * The manifest's Application starts on its host and does its start-up work.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startUpWorkIsDone() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.mContext);
        // The default configuration allows writes on the main thread, as the app's builder asks.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.insert(new IdGenerator()));
        assertEquals(1, realm.where(IdGenerator.class).findAll().size());
        assertTrue(new File(app.getFilesDir(), "Log").isDirectory());
        assertTrue(ImageLoader.getInstance().isInited());
        // Nothing saved yet: the dark theme, the app's default.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
