/*
 * Tests VpnPreRequisiteManager against NasStandIn, with the user accepting each dialog. setUp
 * saves a NAS entry and logs in to the NAS over HTTP, so every check starts from a stored entry
 * and a login result. check() clears the previous outcome and dialog, builds a manager with short
 * polling and runs ensurePrerequisite; awaitDialog and awaitOutcome then advance the main looper
 * in steps until a dialog shows or Callback has recorded an outcome. Because the replies arrive on
 * other threads, Callback's builder creates and shows each dialog on the main thread through
 * onMain.
 */
package com.zendavel.qvpn.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.ApiResult;
import com.zendavel.qvpn.api.nas.ProtocolEnum;
import com.zendavel.qvpn.api.nas.ReqNasInfo;
import com.zendavel.qvpn.api.nas.configshow.ResConfigShow;
import com.zendavel.qvpn.api.nas.nas_local_connect.NasLoginApiRequest;
import com.zendavel.qvpn.api.nas.nas_local_connect.ReqNasLoginModel;
import com.zendavel.qvpn.api.nas.nas_local_connect.ResNasLoginModel;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.database.utils.NasTypeEnum;
import com.zendavel.stubs.server.NasStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The check before connecting, against the NAS stand-in, with the user accepting each dialog. */
@RunWith(RobolectricTestRunner.class)
public class VpnPreRequisiteManagerTest {
    private static final int ENTRY_ID = 42;
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<String> mOutcome = new CopyOnWriteArrayList<>();
    private NasStandIn mNas;
    private VpnEntry mEntry;
    private ResNasLoginModel mLogin;

    @Before
    public void setUp() throws Exception {
        mNas = new NasStandIn();
        mNas.installPolls = 1;
        mNas.start(0);
        String port = String.valueOf(mNas.getPort());
        VpnEntryDbManager.addOrUpdateNasDetails(ENTRY_ID, "Home NAS", "127.0.0.1", "admin", "admin", "Taiwan", false, 0,
                false, port, "443", port, "443", port, port, false, NasTypeEnum.ADDED_MANUALLY, true, 16, mNas.getQthPort(),
                "standin-psk", "", false, "5.0.0", "3.1.0", "TS-SI", "TS-SI", "0");
        mEntry = VpnEntryDbManager.getEntryForEntryId(ENTRY_ID);
        ApiResult<ResNasLoginModel> login = new ApiResult<>();
        // The password is sent Base64-encoded with NO_WRAP, so the encoded text has no line break.
        new NasLoginApiRequest().makeRequest(login, new ReqNasLoginModel(new ReqNasInfo(port, ProtocolEnum.HTTP, "127.0.0.1"),
                "127.0.0.1", "admin", Base64.encodeToString("admin".getBytes(), Base64.NO_WRAP)));
        mLogin = login.success();
        // As LoginController does after a login.
        mLogin.setLastConnectedPort(port);
    }

    @After
    public void tearDown() {
        mNas.stop();
    }

    @Test
    public void missingPackage_isInstalledOnConfirm_andIsThenFoundReady() {
        mNas.setPackage("QVPN", false, false);
        // The first check must show a dialog; confirming it ends in onVpnPrerequisiteAreMet with
        // the after-installing message.
        check();
        acceptDialog();
        assertEquals("met: " + mApp.getString(R.string.dialog_message_after_installing, "QVPN"), awaitOutcome());

        // A second check on the same NAS must report the prerequisite as already met, without a
        // dialog to accept.
        check();
        assertEquals("already met", awaitOutcome());
    }

    @Test
    public void disabledPackage_isEnabledOnConfirm_andIsThenFoundReady() {
        mNas.setPackage("QVPN", true, false);
        check();
        acceptDialog();
        // Same flow as installing, but the met message must be the after-enabling one.
        assertEquals("met: " + mApp.getString(R.string.dialog_message_after_enabling, "QVPN"), awaitOutcome());

        check();
        assertEquals("already met", awaitOutcome());
    }

    @Test
    public void oldPackageVersion_isRefused() {
        // A package version below the supported minimum ends in a dialog naming that minimum.
        mNas.setVpnPackageVersion("1.9.0");
        check();
        AlertDialog dialog = awaitDialog();
        assertEquals(mApp.getString(R.string.only_support_qvpn_qpkg_version_and_above),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No callback outcome is recorded for a refused version; only the dialog appears.
        assertTrue(mOutcome.isEmpty());
    }

    private void check() {
        mOutcome.clear();
        // Resetting ShadowDialog keeps getLatestDialog from returning a dialog left over from the
        // previous check.
        ShadowDialog.reset();
        VpnPreRequisiteManagerInterface<VpnEntry> manager = VpnPreRequisiteManager.newInstance(new Callback(), false, "127.0.0.1");
        // Gives the manager small polling time and frequency values so its polling steps stay
        // short in the test.
        manager.setPollingTimeAndFreq(50, 20);
        manager.ensurePrerequisite(mEntry, mLogin, "QVPN", VpnTypeEnum.QTH);
    }

    private void acceptDialog() {
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private AlertDialog awaitDialog() {
        AlertDialog[] found = new AlertDialog[1];
        // The latest dialog is kept only if it is also showing, so one that was created but closed
        // doesn't count.
        await(() -> (found[0] = (AlertDialog) ShadowDialog.getLatestDialog()) != null && found[0].isShowing());
        return found[0];
    }

    private String awaitOutcome() {
        await(() -> !mOutcome.isEmpty());
        return mOutcome.get(0);
    }

    /**
     * Each round advances the main looper by 50 ms so queued tasks and dialogs run, then tests the
     * condition; it fails with "timed out" after 15 s of wall time and sleeps 20 ms so the HTTP
     * threads can progress.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // The check comes after the condition, so a condition met in the last round still
            // passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Posts the work to the main looper and blocks until it has run; it must not be called on the
     * main thread, since get() would then wait for a task only that thread can run.
     */
    private <V> V onMain(java.util.concurrent.Callable<V> work) {
        java.util.concurrent.FutureTask<V> task = new java.util.concurrent.FutureTask<>(work);
        new Handler(Looper.getMainLooper()).post(task);
        try {
            return task.get();
        } catch (Exception e) {
            // Both a failure inside the work and an interrupt while waiting come out as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Records each outcome as a string in mOutcome: "met: " plus the message, "already met",
     * "error: " plus the code, or "admin login asked".
     */
    private class Callback implements VpnPreRequisiteCallback<VpnEntry> {
        private final Handler mMain = new Handler(Looper.getMainLooper());

        @Override
        public Activity getActivity() {
            return null;
        }

        @Override
        public void onVpnPrerequisiteAreMet(VpnEntry nasEntry, ResNasLoginModel login, ResConfigShow config, String message) {
            mOutcome.add("met: " + message);
        }

        @Override
        public void onVpnPrerequisiteAreMetAlready(VpnEntry nasEntry, ResNasLoginModel login, ResConfigShow config) {
            mOutcome.add("already met");
        }

        @Override
        public void parseError(ErrorInfo errorInfo) {
            mOutcome.add("error: " + errorInfo.getErrorCode());
        }

        @Override
        public void showProgressBar(String msg) {
        }

        @Override
        public void showProgressBar(int msg) {
        }

        @Override
        public void hideProgressBar(boolean forceHide) {
        }

        /**
         * On a device the NAS replies, and so these dialogs, come on the main thread; on the host
         * they come on OkHttp's threads, so the dialog is made and shown on the main thread here.
         */
        @Override
        public AlertDialog.Builder getAlertDialogBuilder() {
            // The AppCompat AlertDialog needs an AppCompat theme, so the application context is
            // wrapped with one.
            return new AlertDialog.Builder(new ContextThemeWrapper(mApp, androidx.appcompat.R.style.Theme_AppCompat_Light)) {
                @Override
                public AlertDialog create() {
                    // Shown at once; the app's own show() then finds it showing.
                    return onMain(() -> {
                        AlertDialog dialog = super.create();
                        dialog.show();
                        return dialog;
                    });
                }
            };
        }

        @Override
        public void showLoginInputDialogForAdminForInstalling(int reqCode) {
            // All three admin-login requests record the same string, so an outcome can't tell them
            // apart.
            mOutcome.add("admin login asked");
        }

        @Override
        public void showLoginInputDialogForAdminForEnablingService(int reqCode) {
            mOutcome.add("admin login asked");
        }

        @Override
        public void showLoginInputDialogForAdminForEnablingVpn(int reqCode) {
            mOutcome.add("admin login asked");
        }

        @Override
        public Handler getMainThreadHandler() {
            // Posts go to the main looper, which the await loop advances.
            return mMain;
        }

        @Override
        public boolean isInActive() {
            return false;
        }
    }
}
