/*
 * Drives a toolbar activity subclass under Robolectric. Host puts one Page into the main container
 * during setup and enables Up; tests then add a second Page over it and unwind with Back and the
 * Up item. The action-bar title follows whichever page is on top, read from that page's arguments.
 * Back goes first to the top page and then to the activity's own hook, and either may consume it.
 * Permission tests attach a helper to the activity so that results delivered to the activity reach
 * the helper, which reports through a shared callback that appends to a list of answers.
 */
package com.lanmetro.base.ui.activity.toolbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The library's toolbar screen as its licence and wizard screens use it: one page in the main
 * container, a detail page added over it, Back and Up, and runtime permissions asked through it.
 */
@RunWith(RobolectricTestRunner.class)
public class QBU_ToolbarTest {

    /**
     * A minimal page whose title comes from its "title" argument; consumeBack decides whether it
     * swallows Back.
     */
    public static class Page extends QBU_BaseFragment {
        boolean consumeBack = false;

        static Page titled(String title) {
            Page page = new Page();
            Bundle args = new Bundle();
            args.putString("title", title);
            page.setArguments(args);
            return page;
        }

        /**
         * With no layout id given, init builds the view by hand: a TextView showing the same title
         * the action bar gets.
         */
        @Override protected int getIdFragmentContentLayout() { return 0; }
        @Override protected boolean init(ViewGroup rootView) {
            TextView text = new TextView(rootView.getContext());
            text.setText(getActionBarTitleString());
            rootView.addView(text);
            return true;
        }
        @Override protected void deinit() { }
        @Override protected boolean hasFragmentOptionsMenu() { return false; }
        @Override protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
        @Override protected void doPrepareOptionsMenu(Menu menu) { }
        // as QBU_QidDetailFragment does for items it does not handle
        @Override protected boolean doOptionsItemSelected(MenuItem item) { return super.onOptionsItemSelected(item); }
        @Override protected void doConfigurationChanged(Configuration newConfig) { }
        /**
         * Returning true tells the host that Back was consumed here, so the activity neither pops
         * a page nor finishes.
         */
        @Override public boolean processBackPressed() { return consumeBack; }
        @Override public String getActionBarTitleString() { return getArguments().getString("title"); }
        @Override public String getActionBarSubtitleString() { return null; }
    }

    /**
     * The activity under test; blockBack plays the same part for the activity that consumeBack
     * plays for a page.
     */
    public static class Host extends QBU_Toolbar {
        boolean blockBack = false;
        Page list;

        /**
         * Runs during activity setup, so the list page is already committed when setUp returns; Up
         * is enabled so the home item reaches onOptionsItemSelected.
         */
        @Override
        protected boolean initMainFrameControl(Bundle savedInstanceState) {
            list = Page.titled("Licences");
            replaceFragmentToMainContainer(list);
            setActionBarDisplayHomeAsUpEnabled(true);
            return true;
        }

        /**
         * Reached only after the top page declined Back; true keeps the activity open.
         */
        @Override
        protected boolean processBackPressed() {
            return blockBack;
        }
    }

    private Host host;
    private final List<String> answers = new ArrayList<>();
    /**
     * Records each answer as one string made of the request code and the list's toString, e.g.
     * "granted 7 [android.permission.CAMERA]", so tests can compare exact content and order.
     */
    private final QBU_DynamicPermissionCallback callback = new QBU_DynamicPermissionCallback() {
        @Override public void onPermissionsGranted(int requestCode, List<String> perms) { answers.add("granted " + requestCode + " " + perms); }
        @Override public void onPermissionsDenied(int requestCode, List<String> perms) { answers.add("denied " + requestCode + " " + perms); }
    };

    @Before
    public void setUp() {
        // setup drives create, start and resume; the idle then runs the fragment transaction the
        // host committed during creation.
        host = Robolectric.buildActivity(Host.class).setup().get();
        idle();
    }

    private static void idle() {
        // Posted main-thread work, including committed fragment transactions, runs here only when
        // the main looper is idled, so tests call this after each change to the page stack.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePageWithItsTitleAndAnAddedPageGoesBackToIt() {
        assertEquals("Licences", host.getSupportActionBar().getTitle());
        assertTrue(host.list.isVisible());

        Page detail = Page.titled("Apache License 2.0");
        // The detail page goes over the list page; the checks below show the list page hidden
        // rather than removed and the title switched to the detail's.
        host.addFragmentToMainContainer(detail, true);
        idle();
        assertEquals("Apache License 2.0", host.getSupportActionBar().getTitle());
        assertTrue(host.list.isHidden());

        // Back first pops the detail page: it is removed, the list page shows again with its own
        // title, and the activity stays open.
        host.onBackPressed();
        idle();
        assertFalse(detail.isAdded());
        assertFalse(host.list.isHidden());
        assertEquals("Licences", host.getSupportActionBar().getTitle());
        assertFalse(host.isFinishing());

        // With only the list page left, the Up item is handled and finishes the activity.
        assertTrue(host.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(host.isFinishing());
    }

    @Test
    public void backIsOfferedToThePageThenToTheScreen() {
        // Each hook returning true stops Back before the activity would finish; the second case
        // shows the activity hook is asked once the page declines.
        host.list.consumeBack = true;
        host.onBackPressed();
        assertFalse(host.isFinishing());

        host.list.consumeBack = false;
        host.blockBack = true;
        host.onBackPressed();
        assertFalse(host.isFinishing());

        // an item the page hands back to super is left unhandled instead of looping
        assertFalse(host.list.onOptionsItemSelected(new RoboMenuItem(12345)));
    }

    @Test
    public void permissionHelperAsksForMissingPermissionsAndReportsTheAnswer() {
        boolean[] ran = {false};
        // Setting the helper on the host is what lets the result later passed to
        // host.onRequestPermissionsResult reach it.
        QBU_DynamicPermission permission = new QBU_DynamicPermission(host, callback);
        host.setQbuDynamicPermission(permission);

        // CAMERA is not held, so the helper asks the system with request code 7 and reports
        // nothing until the answer arrives; the action waits for it as well.
        permission.checkPermission(7, "", new String[]{Manifest.permission.CAMERA}, () -> ran[0] = true);
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertTrue(answers.isEmpty());

        host.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList("granted 7 [" + Manifest.permission.CAMERA + "]"), answers);
        assertTrue(ran[0]);
    }

    @Test
    public void aDeniedPermissionIsReportedAndTheActionDoesNotRun() {
        boolean[] ran = {false};
        QBU_DynamicPermission permission = new QBU_DynamicPermission(host, callback);
        host.setQbuDynamicPermission(permission);
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

        permission.checkPermission(8, "", both, () -> ran[0] = true);
        // With one of two permissions denied, only the denied one is reported, CAMERA gets no
        // grant report, and the action does not run.
        host.onRequestPermissionsResult(8, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals(Collections.singletonList("denied 8 [" + Manifest.permission.RECORD_AUDIO + "]"), answers);
        assertFalse(ran[0]);

        // a cancelled request comes back with empty arrays: nothing was granted
        permission.checkPermission(9, "", both, () -> ran[0] = true);
        host.onRequestPermissionsResult(9, new String[0], new int[0]);
        assertEquals("denied 9 []", answers.get(answers.size() - 1));
        assertFalse(ran[0]);
    }

    @Test
    public void permissionsAlreadyHeldAreGrantedWithoutAsking() {
        // Granting on the application's shadow makes CAMERA count as held before any check.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        boolean[] ran = {false};

        // No helper is set on the host here because no request is made, so no result has to be
        // forwarded.
        new QBU_DynamicPermission(host, callback).checkPermission(9, "", new String[]{Manifest.permission.CAMERA}, () -> ran[0] = true);

        assertNull(shadowOf(host).getLastRequestedPermission());
        assertEquals(Collections.singletonList("granted 9 [" + Manifest.permission.CAMERA + "]"), answers);
        assertTrue(ran[0]);
    }
}
