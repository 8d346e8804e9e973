/*
 * Creates builder-made dialogs through a lazily made singleton. createDialog gives each builder
 * mDialogShower, a reference to the private showDialog, so builders can show dialogs without that
 * method being public. showDialog copies each DialogTransparentData field onto an AlertDialog and
 * wraps the key handling.
 */
package com.lanmetro.base.ui.widget.dialogFrag;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.lanmetro.base.ui.widget.dialogFrag.builder.DialogTransparentDataBuilder;

/**
 * Entry point for builder-made dialogs: createDialog gives a builder whose show() comes back here.
 */
public class QBU_DialogMgr {

    /**
     * Implemented here by a method reference and called by QBU_DialogBuilderBase.show.
     */
    public interface QBU_DialogManagerInterface {
        Dialog showDialog(Context context, QBU_DialogDef.DialogData data);
    }

    private static QBU_DialogMgr sInstance = null;

    /**
     * Method reference that keeps showDialog private while builders can still call it.
     */
    private final QBU_DialogManagerInterface mDialogShower = this::showDialog;

    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized QBU_DialogMgr getInstance() {
        if (sInstance == null) {
            sInstance = new QBU_DialogMgr();
        }
        return sInstance;
    }

    /**
     * dialogClass is only passed through to the builder.
     */
    public DialogTransparentDataBuilder createDialog(Context context, Class dialogClass) {
        return new DialogTransparentDataBuilder(context, dialogClass, mDialogShower);
    }

    private Dialog showDialog(Context context, QBU_DialogDef.DialogData dialogData) {
        // Any DialogData other than DialogTransparentData throws ClassCastException here.
        final QBU_DialogDef.DialogTransparentData data = (QBU_DialogDef.DialogTransparentData) dialogData;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(data.title)
                .setMessage(data.message)
                .setCancelable(data.cancelable);
        if (data.showPositiveBtn) {
            // For example, positiveBtnStringResId 0 shows android.R.string.ok.
            builder.setPositiveButton(data.positiveBtnStringResId != 0 ? data.positiveBtnStringResId : android.R.string.ok,
                    data.positiveBtnClickListener);
        }
        if (data.showNegativeBtn) {
            builder.setNegativeButton(data.negativeBtnStringResId != 0 ? data.negativeBtnStringResId : android.R.string.cancel,
                    data.negativeBtnClickListener);
        }
        AlertDialog dialog = builder.create();
        // Set after create because the builder has no such setter.
        dialog.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            // Back cancels when cancelableByKeyBack is set, even if the dialog is not cancelable.
            if (data.cancelableByKeyBack && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dialogInterface.cancel();
            }
            // Returns false when there is no custom listener, so the dialog's default key handling
            // still runs.
            return data.onKeyListener != null && data.onKeyListener.onKey(dialogInterface, keyCode, event);
        });
        // Shown before returning, so the caller gets a live dialog it can dismiss.
        dialog.show();
        return dialog;
    }
}
