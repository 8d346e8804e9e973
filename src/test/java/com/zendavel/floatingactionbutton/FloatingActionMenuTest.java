/*
 * Builds a FloatingActionMenu by hand as layout inflation would: two buttons added as children,
 * then onFinishInflate. After that the menu's last child is a button the menu adds itself, which
 * the tests use as the toggle. Each added button ends up inside a row whose first child is a
 * TextView showing the button's content description. Visibility is judged with isShown, so the
 * menu is set as the activity's content to attach it to a window.
 */
package com.zendavel.floatingactionbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home screen's add menu: its buttons show with their labels only while it is open; the menu
 * button opens and closes it unless a screen takes that click over.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingActionMenuTest {

    private FloatingActionMenu menu;
    private FloatingActionButton discover;
    private FloatingActionButton manually;
    private View menuButton;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // as inflated from the layout: the buttons are the menu's children, then inflation ends
        menu = new FloatingActionMenu(activity);
        discover = new FloatingActionButton(activity);
        discover.setContentDescription("Discover");
        manually = new FloatingActionButton(activity);
        manually.setContentDescription("Add manually");
        menu.addView(discover);
        menu.addView(manually);
        // Must follow the addView calls, so the menu sees its buttons when it builds the rows and
        // its own button.
        menu.onFinishInflate();
        activity.setContentView(menu);
        // Only two buttons were added, so this last child is the menu's own button.
        menuButton = menu.getChildAt(menu.getChildCount() - 1);
    }

    private static String labelOf(FloatingActionButton button) {
        // Assumes the row layout; a different parent type or first child makes the casts throw.
        ViewGroup row = (ViewGroup) button.getParent();
        return ((TextView) row.getChildAt(0)).getText().toString();
    }

    private static boolean shown(View button) {
        // isShown is true only while the view and every ancestor are visible.
        return button.isShown();
    }

    @Test
    public void buttonsShowWithTheirLabelsOnlyWhileOpen() {
        assertFalse(menu.isOpened());
        assertFalse(shown(discover));
        assertTrue(shown(menuButton));

        menu.open(false);
        assertTrue(menu.isOpened());
        assertTrue(shown(discover));
        assertTrue(shown(manually));
        assertEquals("Discover", labelOf(discover));
        assertEquals("Add manually", labelOf(manually));

        // Even the animated close hides both buttons by the time the call returns.
        menu.close(true);
        assertFalse(shown(discover));
        assertFalse(shown(manually));
    }

    @Test
    public void menuButtonTogglesAndATapOutsideCloses() {
        menuButton.performClick();
        assertTrue(menu.isOpened());
        menuButton.performClick();
        assertFalse(menu.isOpened());
        // A closed menu stops taking clicks, so taps pass through to the screen beneath.
        assertFalse(menu.isClickable());

        menu.open(true);
        // While open, a tap on the menu area itself closes it.
        menu.performClick();
        assertFalse(menu.isOpened());
    }

    @Test
    public void aScreenCanTakeOverTheMenuButton() {
        int[] clicks = {0};
        menu.open(false);
        menu.setOnMenuButtonClickListener(v -> clicks[0]++);
        menuButton.performClick();
        // The listener got the click and the menu stayed open, so the listener replaced the
        // toggle.
        assertEquals(1, clicks[0]);
        assertTrue(menu.isOpened());
    }
}
