/*
 * Checks two dialog entry points against a plain Robolectric activity: a static helper that shows
 * a message dialog at once, and a builder from a singleton manager that sets text, buttons,
 * listeners and Back handling before show. Robolectric's shadow reads the title and message back.
 * Each button click or Back key is followed by idling the main looper, so any dismissal has taken
 * effect before isShowing is checked.
 */
package com.lanmetro.base.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.lanmetro.base.ui.widget.dialog.QBU_DialogManager;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The library's dialogs as the region and QID detail pages use them: shown with their texts and
 * buttons, closed by a button, and by Back only where allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class QBU_DialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Sends both key down and key up, since a dialog acts on Back at key up after tracking it from
     * key down; the idle lets a resulting dismissal run.
     */
    private static void pressBack(AlertDialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageDialogShowsTitleAndMessageAndOkClosesIt() {
        // The helper hands back no dialog, so it is fetched as the latest one Robolectric saw
        // shown.
        QBU_DialogManager.showMessageDialog(activity, "Region", "The region is changed.");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Region", shadowOf(dialog).getTitle().toString());
        assertEquals("The region is changed.", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void builtDialogHasTheAskedButtonsAndReportsTheChoice() {
        boolean[] signedOut = {false};
        // Only the positive text is set; the negative button still gets the platform cancel
        // string, as asserted below. show returns the dialog, cast to AlertDialog so its buttons
        // can be read.
        AlertDialog dialog = (AlertDialog) QBU_DialogMgr.getInstance().createDialog(activity, QBU_DialogDef.MessageDialog)
                .setMessage("Sign out of Jo?")
                .setCancelable(true)
                .setPositiveBtnStringResId(android.R.string.yes)
                .setPositiveBtnClickListener((d, which) -> signedOut[0] = true)
                .setShowPositiveBtn(true)
                .setShowNegativeBtn(true)
                .show();

        assertTrue(dialog.isShowing());
        assertEquals("Sign out of Jo?", shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(android.R.string.yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(android.R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // The click runs the given listener and then closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(signedOut[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backClosesABuiltDialogOnlyWhenAllowed() {
        // Without setCancelableByKeyBack the dialog stays up after Back.
        AlertDialog kept = (AlertDialog) QBU_DialogMgr.getInstance().createDialog(activity, QBU_DialogDef.MessageDialog)
                .setMessage("Please wait").setShowPositiveBtn(true).show();
        pressBack(kept);
        assertTrue(kept.isShowing());

        boolean[] cancelled = {false};
        AlertDialog closable = (AlertDialog) QBU_DialogMgr.getInstance().createDialog(activity, QBU_DialogDef.MessageDialog)
                .setMessage("Please wait").setShowPositiveBtn(true).setCancelableByKeyBack(true).show();
        // The cancel listener is set after show and still fires, because Back closes this dialog
        // by cancelling it.
        closable.setOnCancelListener(d -> cancelled[0] = true);
        pressBack(closable);
        assertFalse(closable.isShowing());
        assertTrue(cancelled[0]);
    }
}
