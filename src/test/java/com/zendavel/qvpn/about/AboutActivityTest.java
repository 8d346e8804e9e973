package com.zendavel.qvpn.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.lanmetro.customerportallibrary.qid.QCP_QidLogin;
import com.lanmetro.customerportallibrary.support.QCP_SupportActivity;
import com.sun.net.httpserver.HttpServer;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.debugtools.QnapLogManager;
import com.zendavel.qvpn.manageqid.ManageQidActivityTest;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.tutorial.TutorialsActivity;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.zendavel.stubs.server.CloudAccountStandIn;
import com.zendavel.stubs.server.StandIn;
import com.zendavel.stubs.server.UpdateSiteStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The About screen's rows open their targets; seven taps on the version unlock the zip-log row; the update check
 * asks the update site; contact support signs in on the portal's page and mails the case.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void rowsOpenTheirTargets() {
        // Each opened call takes one started intent, so the rows are checked one at a time.
        AboutActivity screen = open(Robolectric.buildActivity(AboutActivity.class)).get();
        assertEquals(CheckForUpdateActivity.class.getName(), opened(screen, R.id.check_for_update).getComponent().getClassName());
        assertEquals(DisclaimerActivity.class.getName(), opened(screen, R.id.disclaimer).getComponent().getClassName());
        assertEquals(LicenseDeclareActivity.class.getName(), opened(screen, R.id.license).getComponent().getClassName());
        assertEquals(FeatureTutorialsActivity.class.getName(), opened(screen, R.id.requirements_features).getComponent().getClassName());
        Intent intro = opened(screen, R.id.introductionText);
        assertEquals(TutorialsActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(intro.getBooleanExtra("About_Screen", false));
        Intent tutorials = opened(screen, R.id.tutorials);
        assertEquals(Intent.ACTION_VIEW, tutorials.getAction());
        assertTrue(tutorials.getDataString().endsWith("/tutorial/con_show.php?op=showone&cid=363"));
        assertEquals("https://www.vendor.example/about?lang=en", opened(screen, R.id.about_qnap).getDataString());
    }

    @Test
    public void sevenTapsOnTheVersionUnlockTheZipLogRow() {
        AboutActivity screen = open(Robolectric.buildActivity(AboutActivity.class)).get();
        View zipLog = screen.findViewById(R.id.tv_zip_log);
        // Six taps, each followed by an idle, leave the row hidden; the seventh below unlocks it.
        for (int i = 0; i < 6; i++) click(screen.findViewById(R.id.versionText));
        assertEquals(View.GONE, zipLog.getVisibility());
        click(screen.findViewById(R.id.versionText));
        assertEquals(View.VISIBLE, zipLog.getVisibility());
        assertEquals("You can zip log file now!", ShadowToast.getTextOfLatestToast());
        // The unlock is written to preferences, which is what keeps it for the next visit.
        assertTrue(SharedPrefManager.getPreferenceValue(screen, "PRFERENCE_LOG_REPORT_SHOW", false));

        click(zipLog);
        assertEquals("zip log completed", ShadowToast.getTextOfLatestToast());
        // unlocked for good: the next visit shows the row at once
        AboutActivity next = open(Robolectric.buildActivity(AboutActivity.class)).get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.tv_zip_log).getVisibility());
    }

    @Test
    public void checkForUpdate_asksTheUpdateSite_offersANewerVersion_elseSaysNoneIsAvailable() throws Exception {
        UpdateSiteStandIn site = new UpdateSiteStandIn();
        HttpServer server = StandIn.startTogether(443, true, site);
        // Switched back off in finally so later tests don't inherit it.
        Await.retrofitOnMainThread(true);
        try {
            AboutActivity about = open(Robolectric.buildActivity(AboutActivity.class)).get();
            // Only the intent is taken here; updateAnswer builds a fresh CheckForUpdateActivity
            // from it for each published version.
            Intent check = opened(about, R.id.check_for_update);
            site.publish(about.getPackageName(), "1.9.0", "41");
            assertEquals(about.getString(R.string.upgrade_available), updateAnswer(check));
            // After a new version is published, the same check gives the opposite answer.
            site.publish(about.getPackageName(), "1.8.12.0720", "41");
            assertEquals(about.getString(R.string.upgrade_not_available), updateAnswer(check));
            // Back on the answer closes the check's transparent screen too.
            ShadowDialog.getLatestDialog().cancel();
            ShadowLooper.idleMainLooper();
            // The most recently opened controller is the second update check.
            assertTrue(mOpened.get(mOpened.size() - 1).get().isFinishing());
        } finally {
            Await.retrofitOnMainThread(false);
            server.stop(0);
        }
    }

    /** Opens the update check and waits for its answer's message. */
    private String updateAnswer(Intent check) {
        // Remembered so the wait ignores the previous answer's dialog, which may still be the
        // latest.
        Dialog before = ShadowDialog.getLatestDialog();
        open(Robolectric.buildActivity(CheckForUpdateActivity.class, check));
        // Waits until a newer dialog exists and its message has been filled in.
        Await.until(() -> ShadowDialog.getLatestDialog() != before && message(ShadowDialog.getLatestDialog()).length() > 0);
        return message(ShadowDialog.getLatestDialog());
    }

    private static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // A dialog without a message view reads as empty, so the wait keeps polling.
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void softwareUpdateSurvivesRecreation() {
        ActivityController<SoftwareUpdateActivity> controller = open(Robolectric.buildActivity(SoftwareUpdateActivity.class));
        // After recreate, get returns the new activity, so both sides of the comparison come from
        // the recreated instances.
        controller.recreate();
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof SoftwareUpdateFragment);
        assertEquals(controller.get().getQbuDynamicPermission(), ((SoftwareUpdateFragment) shown).getQbuDynamicPermission());
    }

    @Test
    public void feedbackMail_carriesTheTextAndTheMergedLogThroughTheFileProvider() throws Exception {
        QnapLogManager.setMaxSizeAndCleanOldFiles(500.0); // as Splash sets the logs up
        QnapLogManager.setTimeAndCleanOldFiles(30);
        QnapLogManager.setEnableDebugLoggingInFile(true);
        // This line must later appear in the merged log attachment.
        QnapLog.i("a line for the report");
        FeedbackActivity screen = open(Robolectric.buildActivity(FeedbackActivity.class)).get();
        ((EditText) screen.findViewById(R.id.et_subject)).setText("It drops on Wi-Fi");
        shadowOf(screen).clickMenuItem(R.id.feedback);
        // Confirms the dialog the send menu item opens.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        // The mail intent arrives wrapped inside the intent started for result.
        Intent mail = shadowOf(screen).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{"mobile@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body ends with a blank line, the typed subject and a newline.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nIt drops on Wi-Fi\n"));
        // the engine's logs don't exist yet; the merged app log comes last
        java.util.List<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The merged app log is the last attachment.
        Uri merged = attached.get(attached.size() - 1);
        assertEquals("content", merged.getScheme());
        assertEquals(screen.getPackageName() + ".core.QnapFileProvider", merged.getAuthority());
        // Reading through the content resolver proves the provider serves the merged file.
        try (java.io.InputStream in = screen.getContentResolver().openInputStream(merged)) {
            assertTrue(new String(in.readAllBytes()).contains("a line for the report"));
        }
    }

    @Test
    public void contactSupport_signsInOnThePortalPageAndSendsTheCaseByMail() throws Exception {
        CloudAccountStandIn account = new CloudAccountStandIn();
        account.addAccount("bob@example.com", "password");
        HttpServer server = StandIn.startTogether(443, true, account);
        // The portal's cloud controller uses the JVM's own HTTPS: it trusts the stand-in.
        SSLSocketFactory systemTrust = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Saved first and restored in finally, since the default factory is JVM-wide.
        HttpsURLConnection.setDefaultSSLSocketFactory(StandIn.selfSignedContext().getSocketFactory());
        try {
            AboutActivity screen = open(Robolectric.buildActivity(AboutActivity.class)).get();
            // The contact support row's intent opens the portal's sign-in screen.
            QCP_QidLogin login = open(Robolectric.buildActivity(QCP_QidLogin.class, opened(screen, R.id.contact_support))).get();

            // The sign-in page takes the account and password and redirects with the tokens to the page's client.
            WebView page = login.findViewById(R.id.mybrowser);
            // The client must take over the redirect that the sign-in page produces.
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ManageQidActivityTest.signInOnThePage(page)));
            // The sign-in screen finishes once it has handled the tokens, and only then has it
            // started the case screen.
            Await.until(login::isFinishing);

            Intent support = shadowOf(login).getNextStartedActivity();
            assertEquals(QCP_SupportActivity.class.getName(), support.getComponent().getClassName());
            QCP_SupportActivity caseScreen = open(Robolectric.buildActivity(QCP_SupportActivity.class, support)).get();
            assertEquals("Contact support", caseScreen.getTitle().toString());
            // The case screen's fields are found by position: a text of account details, an edit
            // box for the message, then the send button.
            ViewGroup fields = (ViewGroup) ((ViewGroup) caseScreen.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(((TextView) fields.getChildAt(0)).getText().toString().contains("Email: bob@example.com\n"));
            ((EditText) fields.getChildAt(1)).setText("The tunnel drops on Wi-Fi");
            click(fields.getChildAt(2));

            Intent chooser = shadowOf(caseScreen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            // The mail body is the typed text, a blank line, then the name and email lines.
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The tunnel drops on Wi-Fi\n\nName: bob\nEmail: bob@example.com\n"));
        } finally {
            server.stop(0);
            // Runs after the server stops, whether or not the test passed.
            HttpsURLConnection.setDefaultSSLSocketFactory(systemTrust);
        }
    }

    private static Intent opened(AboutActivity screen, int row) {
        click(screen.findViewById(row));
        // Returns null if the row started nothing, and the caller's next call then throws.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** ButterKnife's listeners take one click per frame. */
    private static void click(View view) {
        view.performClick();
        // Running queued work after each click lets the next click register.
        ShadowLooper.idleMainLooper();
    }

    /** Screens opened by a test; destroyed after it, so no later theme change recreates them. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> mOpened = new java.util.ArrayList<>();

    private <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> open(
            org.robolectric.android.controller.ActivityController<T> controller) {
        // Recorded before setup, so a controller is destroyed after the test even if its setup
        // throws.
        mOpened.add(controller);
        return controller.setup();
    }

    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> controller : mOpened) {
            // JUnit builds a new instance per test, so this list holds only the current test's
            // screens.
            controller.destroy();
        }
        // Runs the work the destroyed screens posted before the next test starts.
        ShadowLooper.idleMainLooper();
    }
}
