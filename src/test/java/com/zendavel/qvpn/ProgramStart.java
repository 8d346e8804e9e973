/*
 * Runs the app under Robolectric with native graphics so drawing yields real pixels. It first
 * gives the manifest's services to HostServices, then follows a chain of activities: starting with
 * the launcher intent, it builds and sets up each activity, lets the main looper run, prints the
 * visible text, renders a screenshot, and takes the activity that screen started as the next one.
 * Each activity is torn down before the next is built; the chain ends when a screen starts nothing
 * or after MAX_SCREENS.
 */
package com.zendavel.qvpn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start on its host, Robolectric (README: "Start"). Boots the Application, opens the
 * manifest's launcher activity, follows the screens it opens, prints each screen's visible text and
 * saves a screenshot of each under target/screens/. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    /**
     * Caps the chain so screens that keep opening each other still end.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application started: " + app.getClass().getName());
        // Runs before any activity so their bind calls receive real binders.
        HostServices.bindAll();
        // Null when the package declares no launcher activity, in which case the loop never runs.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            // Gives posted work up to three seconds of main-looper time before the screen is read.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            View root = activity.getWindow().getDecorView();
            System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName());
            printText(root);
            // e.g. the third screen of an activity named Foo is saved as "03-Foo.png".
            save(root, new File(dir, String.format("%02d-%s.png", screen, activity.getClass().getSimpleName())));
            // Only the first activity this screen started is followed; any others are ignored.
            next = shadowOf(activity).getNextStartedActivity();
            // Torn down in the order a device would, so the next screen starts alone.
            controller.pause().stop().destroy();
        }
    }

    private static void printText(View view) {
        // An invisible or gone view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so text prints in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printText(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void save(View root, File file) throws Exception {
        // Forces a fixed 1080x1920 layout, whatever size the host window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }
}
