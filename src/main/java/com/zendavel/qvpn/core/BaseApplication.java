/*
 * Sets up process-wide services when the application starts: a crash handler, the default Realm
 * database configuration, resource and log helpers, the image loader, device icons, the saved
 * theme and, on older devices, the Conscrypt security provider. All of this runs once, in order,
 * inside onCreate. The application itself is kept in the static mContext for code that has no
 * Context of its own. Uncaught exceptions on any thread pass through an inner handler that logs
 * them and cancels notifications, then hands them to the handler that was installed before it.
 */
package com.zendavel.qvpn.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

import androidx.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.debugtools.QnapLogManager;
import com.zendavel.qvpn.notification.NotificationsHelper;
import com.zendavel.qvpn.settings.general.ThemeHelper;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.qvpn.utils.ScreenUtils;
import com.zendavel.storage.database.MyMigration;
import com.zendavel.storage.file.QnapFileUtils;
import com.lanmetro.base.ui.widget.imageprocess.QBU_ThumbnailDecoderV2;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.Provider;
import java.security.Security;

import org.conscrypt.Conscrypt;

public class BaseApplication extends MultiDexApplication {
    /**
     * Null until onCreate assigns the application instance.
     */
    public static Context mContext;
    private static final boolean sEnableAnrWatchDog = ScreenUtils.isDeviceArchSupported();

    @Override
    public void onCreate() {
        // Installed before super.onCreate so failures in the rest of start-up already reach it.
        // The handler it replaces is captured here and called last.
        Thread.setDefaultUncaughtExceptionHandler(new QvpnUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
        super.onCreate();
        mContext = this;

        // Realm must be initialised before a configuration is built. Stored files with an older
        // schema version than 11 are passed to MyMigration when opened.
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(11)
                .migration(new MyMigration())
                .allowWritesOnUiThread(true)
                .build();
        // Compacts the database file at start-up, before this configuration becomes the default
        // for later getDefaultInstance calls.
        Realm.compactRealm(config);
        Realm.setDefaultConfiguration(config);
        ResUtils.init(mContext);
        String logFileName = QnapFileUtils.getFilePath(mContext, "qbelt_client.log");
        String logFileOldName = QnapFileUtils.getFilePath(mContext, "qbelt_client_old.log");
        QnapLogManager.init(mContext, new String[]{logFileName, logFileOldName});
        QnapLog.i("onCreate base application");
        initImageLoader();
        QCL_QNAPCommonResource.updateMyqnapcloudDefString(getApplicationContext());
        QnapDeviceIcon.initContext(this);
        ThemeHelper.applyTheme(ThemeHelper.getSelectedThemeIndex(this));
        // Install Conscrypt as the preferred security provider only on API 29 and
        // below with a page size of at most 4KB; otherwise keep the system provider.
        try {
            // Any Exception thrown here or while creating the provider is caught below and
            // printed, which leaves the system providers in place.
            long pageSize = Os.sysconf(OsConstants._SC_PAGESIZE);
            QnapLog.i("pageSize = " + pageSize);
            // For example, API 29 with 4096-byte pages installs Conscrypt, while API 30, or
            // 16384-byte pages on any level, skips it.
            boolean skipConscrypt = (Build.VERSION.SDK_INT > 29) || pageSize > 4096;
            if (skipConscrypt) {
                QnapLog.i("Skip Conscrypt: system provider already TLS 1.3 / or 16KB page-size");
            } else {
                Provider conscryptProvider = Conscrypt.newProvider();
                // Position 1 puts it ahead of every registered provider, so lookups that name no
                // provider find it first.
                Security.insertProviderAt(conscryptProvider, 1);
                QnapLog.i("Conscrypt provider loaded (v2.5.3)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initImageLoader() {
        // A second call leaves the existing configuration in place.
        if (!ImageLoader.getInstance().isInited()) {
            // Two threads at priority 3 (5 minus 2) load the most recently queued image first.
            // Disk cache files are named by MD5 hash, and the memory cache keeps one size per
            // image.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .imageDecoder(new QBU_ThumbnailDecoderV2(false, this))
                    .threadPoolSize(2)
                    .build();
            ImageLoader.getInstance().init(config);
        }

    }

    private class QvpnUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler defaultHandler;

        QvpnUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
            defaultHandler = defaultUncaughtExceptionHandler;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable exception) {
            QnapLog.e("QvpnUncaughtExceptionHandler: ", exception);
            NotificationsHelper.cancelAll(mContext);
            // The same thread and exception go on to the previous handler, so its usual crash
            // handling still follows.
            defaultHandler.uncaughtException(thread, exception);
        }
    }
}
