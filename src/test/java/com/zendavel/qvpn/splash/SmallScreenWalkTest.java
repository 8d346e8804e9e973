/*
 * Walks a new user through the app on a 360 x 740 dp configuration with native graphics. The walk
 * goes from Splash through the tutorials, region picker, Home's banner and each FAB item, and the
 * manual NAS form saved against mNas. It then covers Home's tabs and row options, and four drawer
 * items. Each screen opens through showScreen, which drains the looper, dismisses showcase tips
 * and runs assertShown over the window. touch sends real down and up events through the window's
 * root and asserts that a temporary listener on the target saw them, so a covered or misplaced
 * control fails.
 */
package com.zendavel.qvpn.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zendavel.floatingactionbutton.FloatingActionMenu;
import com.zendavel.qvpn.HostServices;
import com.zendavel.qvpn.OpenedScreens;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity;
import com.zendavel.qvpn.manageqid.QIDRegionSelectionActivity;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.qvpn.nassetup.NasSetupActivity;
import com.zendavel.qvpn.qnapcloud.QvpnDeviceClientActivity;
import com.zendavel.qvpn.tutorial.TutorialsActivity;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.stubs.server.NasStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * A new user's first touches on a 360 x 740 dp phone: every control that a screen shows has a
 * size, lies on the screen (or in a list or scroller that brings it there) and takes the touch
 * that the walk gives it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class SmallScreenWalkTest {
    /**
     * Robolectric's application, used for the launch intent and the latest popup window.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Its port is typed into the form's LAN port field, so the save talks to this server.
     */
    private final NasStandIn mNas = new NasStandIn();
    @Rule
    public final OpenedScreens mScreens = new OpenedScreens();

    @Before
    public void setUp() throws Exception {
        // setUp must run in this order before the first screen opens: server, Await switch, host
        // services, then empty tables.
        mNas.start(0);
        Await.retrofitOnMainThread(true);
        HostServices.bindAll();
        // VpnEntry and Qid are emptied so the walk starts with no saved NAS and no account.
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.delete(VpnEntry.class);
            r.delete(Qid.class);
        });
    }

    @After
    public void tearDown() throws Exception {
        Await.retrofitOnMainThread(false);
        mNas.stop();
    }

    @Test
    public void fromTheStart_eachControlShowsAndTakesItsTouch() throws Exception {
        // The package's launch intent makes Splash start as it would from the launcher.
        Splash splash = show(Splash.class, mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName()));
        TutorialsActivity tutorials = show(TutorialsActivity.class, shadowOf(splash).getNextStartedActivity());
        // Child 1 of the step list is the second step button, and touching it should move the
        // pager to page 1.
        touch(((ViewGroup) tutorials.findViewById(R.id.llBtnStepList)).getChildAt(1));
        assertEquals(1, ((ViewPager) tutorials.findViewById(R.id.pagerTutorial)).getCurrentItem());
        touch(tutorials.findViewById(R.id.tvStart));

        // Tutorials starts the picker for a result; the test shows the picker, opens its region
        // dialog, then sends RESULT_OK back to Tutorials so it moves on.
        ShadowActivity.IntentForResult picker = shadowOf(tutorials).getNextStartedActivityForResult();
        QIDRegionSelectionActivity region = show(QIDRegionSelectionActivity.class, picker.intent);
        touch(region.findViewById(R.id.layout_region_selection));
        Dialog regions = ShadowDialog.getLatestDialog();
        assertShown(regions.getWindow().getDecorView());
        regions.dismiss();
        shadowOf(tutorials).receiveResult(picker.intent, Activity.RESULT_OK, null);

        ActivityController<QvpnDeviceClientActivity> homeScreen = showScreen(QvpnDeviceClientActivity.class,
                shadowOf(tutorials).getNextStartedActivity());
        QvpnDeviceClientActivity home = homeScreen.get();
        // Closing the banner must hide rl_banner.
        touch(home.findViewById(R.id.iv_close));
        assertEquals(View.GONE, home.findViewById(R.id.rl_banner).getVisibility());
        FloatingActionMenu menu = home.findViewById(R.id.fab_menu);
        NasSetupActivity setup = null;
        // The menu may close after a choice, so its last child is touched to open it again before
        // each item.
        for (int item : new int[]{R.id.fab_join_quwan, R.id.fab_importcloud, R.id.fab_manually, R.id.fab_discover}) {
            if (!menu.isOpened()) {
                touch(menu.getChildAt(menu.getChildCount() - 1));
            }
            assertShown(menu);
            touch(home.findViewById(item));
            // Any screen an item starts is shown and checked; the manual-entry form is kept for
            // the save below.
            Activity next = showNext(home);
            if (next instanceof NasSetupActivity) {
                setup = (NasSetupActivity) next;
            }
        }
        // The latest dialog after the loop is the one the last item left open.
        Dialog search = ShadowDialog.getLatestDialog();
        assertShown(search.getWindow().getDecorView());
        search.dismiss();

        // A NAS added through the form is listed under Home's tabs, with its options.
        ((EditText) setup.findViewById(R.id.et_nas_name)).setText("Office");
        ((EditText) setup.findViewById(R.id.et_nas_ip)).setText("127.0.0.1");
        ((EditText) setup.findViewById(R.id.et_nas_username)).setText("admin");
        ((EditText) setup.findViewById(R.id.et_nas_password)).setText("admin");
        ((EditText) setup.findViewById(R.id.et_lan_port_value)).setText(String.valueOf(mNas.getPort()));
        touch(setup.findViewById(R.id.save_btn));
        // Waits until the form finishes, which follows the save's network reply.
        Await.until(setup::isFinishing);
        // Pausing and resuming Home runs its resume path again with the new entry stored.
        homeScreen.pause().resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        dismissTipsAndCheck(home.getWindow().getDecorView());
        TabLayout tabs = home.findViewById(R.id.qvpn_device_client_tab_layout);
        // Going from the last tab back to the first makes each touch change the pager page, ending
        // on tab 0.
        for (int tab = tabs.getTabCount() - 1; tab >= 0; tab--) {
            touch(tabs.getTabAt(tab).view);
            assertEquals(tab, ((ViewPager) home.findViewById(R.id.qvpn_device_client_view_pager)).getCurrentItem());
            dismissTipsAndCheck(home.getWindow().getDecorView());
        }
        // The options icon of the listed row opens a popup, read through the shadow application.
        touch(home.findViewById(R.id.nas_row_item_view_options_icon_layout));
        PopupWindow options = shadowOf(mApp).getLatestPopupWindow();
        assertTrue(options.isShowing());
        assertShown(options.getContentView());
        options.dismiss();

        // The drawer's items below Home and the Dashboard, which needs a connection.
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Drawer children 3 to 6 should each start a SideMenuActivity. Frames are drawn before the
        // open check and after the touch, because the drawer only slides as it draws.
        for (int position = 3; position <= 6; position++) {
            touch(home.findViewById(R.id.toolbar_left_icon));
            drawFrames(drawer.getRootView());
            assertTrue(drawer.isDrawerOpen(home.findViewById(R.id.left_drawer)));
            touch(((ViewGroup) home.findViewById(R.id.left_drawer)).getChildAt(position));
            drawFrames(drawer.getRootView());
            assertTrue(showNext(home) instanceof SideMenuActivity);
        }
    }

    /** Shows the screen that the activity started, if any. */
    private Activity showNext(Activity from) throws ClassNotFoundException {
        // Null when the activity started nothing; otherwise the class named in the intent's
        // component is loaded and shown.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : show(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        return showScreen(type, intent).get();
    }

    private <T extends Activity> ActivityController<T> showScreen(Class<T> type, Intent intent) {
        // The rule owns the controller and destroys it after the test. Three seconds of looper
        // time let delayed setup run before tips are dismissed and the window is checked.
        ActivityController<T> screen = mScreens.open(Robolectric.buildActivity(type, intent));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        dismissTipsAndCheck(screen.get().getWindow().getDecorView());
        return screen;
    }

    /** First-run tips lie over the screen till their button is touched; then the screen is checked. */
    private static void dismissTipsAndCheck(View root) {
        // Repeats until no visible showcase remains, touching a button inside each one.
        for (View tip; (tip = find(root, MaterialShowcaseView.class)) != null; ) {
            touch(find(tip, Button.class));
        }
        assertShown(root);
    }

    /** A real touch at the view's centre, given to its window: it must reach the view. */
    private static void touch(View view) {
        // Checking first stops a touch from being sent to a hidden, zero-size or off-screen view.
        assertShown(view);
        boolean[] reached = {false};
        // Returning false leaves the event to the view's own handling, so clicks still fire.
        view.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return false;
        });
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (20, 100) of size 80 x 40 is touched at (60,
        // 120).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent to the root, so the normal hit test decides which view gets the touch.
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The listener is removed before idling, so touches caused later don't count for this
        // view.
        view.setOnTouchListener(null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("touch did not reach " + name(view), reached[0]);
    }

    /** Each shown control with an action, or with an id and a text, has a size and, outside a scroller, lies on the screen. */
    private static void assertShown(View view) {
        View root = view.getRootView();
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        check(view, screen, false);
    }

    private static void check(View view, Rect screen, boolean scrolled) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // && binds before ||, so a view counts if it has a click listener, or if it has an id and
        // is a TextView with text.
        boolean control = view.hasOnClickListeners() || view.getId() != View.NO_ID
                && view instanceof TextView && ((TextView) view).length() > 0;
        if (control) {
            assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            // Under a scroller the control may lie off screen, since scrolling can bring it there.
            assertTrue(name(view) + " at " + place + " is off the screen", scrolled || screen.contains(place));
        }
        if (view instanceof ViewGroup) {
            // Once true, the flag stays true for every descendant; pagers and tab layouts count as
            // scrollers too.
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof AbsListView
                    || view instanceof RecyclerView || view instanceof ViewPager || view instanceof TabLayout;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), screen, scrolls);
            }
        }
    }

    /** The host draws no frames by itself; the drawer slides in only as frames are drawn. */
    private static void drawFrames(View view) {
        // The bitmap matches the root's laid-out size, so the view must already have a nonzero
        // width and height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames, each followed by 16 ms of looper time, about one second of animation.
        for (int frame = 0; frame < 60; frame++) {
            view.draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static View find(View view, Class<? extends View> type) {
        // A visible match is returned first in depth-first order; a hidden group is not returned,
        // but its children are still searched.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String name(View view) {
        // Uses the resource entry name when the id is positive, otherwise the view's toString.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
    }
}
