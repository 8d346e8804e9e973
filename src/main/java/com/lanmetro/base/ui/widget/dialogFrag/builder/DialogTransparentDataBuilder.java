/*
 * Collects the settings for a transparent dialog through chained setters and packs them into a
 * QBU_DialogDef.DialogTransparentData when getDialogData is called. Each setter stores one value
 * and returns the same builder, so calls can be chained in any order. Nothing is checked until
 * createDialogTransparent runs. That method passes the current field values, in a fixed order, to
 * the data constructor.
 */
package com.lanmetro.base.ui.widget.dialogFrag.builder;

import android.content.Context;
import android.content.DialogInterface;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;

public class DialogTransparentDataBuilder extends QBU_DialogBuilderBase {

    /**
     * Fields left unset keep Java defaults: null text, false flags and 0 resource ids. So both
     * buttons stay hidden, and the dialog is not cancelable, unless the matching setters are
     * called.
     */
    private String                      title;
    private String                      message;
    private boolean                     cancelable;
    private boolean                     canceledOnTouchOutside;
    private int                         positiveBtnStringResId;
    private int                         negativeBtnStringResId;
    private DialogInterface.OnClickListener positiveBtnClickListener;
    private DialogInterface.OnClickListener negativeBtnClickListener;
    private boolean                     showPositiveBtn;
    private boolean                     showNegativeBtn;

    /**
     * The back-key flag and the key listener go last in the constructor call, after the button
     * settings.
     */
    private boolean cancelableByKeyBack;
    private DialogInterface.OnKeyListener onKeyListener;

    public DialogTransparentDataBuilder(Context context, Class _class, QBU_DialogMgr.QBU_DialogManagerInterface _qbu_dmi) {
        super(context, _class, _qbu_dmi);
    }

    @Override
    protected QBU_DialogDef.DialogData getDialogData() {
        // Each call builds a new data object, so setter changes made after one call appear in the
        // next one.
        return createDialogTransparent();
    }

    public DialogTransparentDataBuilder setTitle(String title) { this.title = title; return this; }
    public DialogTransparentDataBuilder setMessage(String message) { this.message = message; return this; }
    public DialogTransparentDataBuilder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
    public DialogTransparentDataBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) { this.canceledOnTouchOutside = canceledOnTouchOutside; return this; }
    public DialogTransparentDataBuilder setPositiveBtnStringResId(int positiveBtnStringResId) { this.positiveBtnStringResId = positiveBtnStringResId; return this; }
    public DialogTransparentDataBuilder setNegativeBtnStringResId(int negativeBtnStringResId) { this.negativeBtnStringResId = negativeBtnStringResId; return this; }
    public DialogTransparentDataBuilder setPositiveBtnClickListener(DialogInterface.OnClickListener positiveBtnClickListener) { this.positiveBtnClickListener = positiveBtnClickListener; return this; }
    public DialogTransparentDataBuilder setNegativeBtnClickListener(DialogInterface.OnClickListener negativeBtnClickListener) { this.negativeBtnClickListener = negativeBtnClickListener; return this; }
    public DialogTransparentDataBuilder setShowPositiveBtn(boolean showPositiveBtn) { this.showPositiveBtn = showPositiveBtn; return this; }
    public DialogTransparentDataBuilder setShowNegativeBtn(boolean showNegativeBtn) { this.showNegativeBtn = showNegativeBtn; return this; }

    public DialogTransparentDataBuilder setCancelableByKeyBack(boolean cancelableByKeyBack){ this.cancelableByKeyBack = cancelableByKeyBack; return this; }
    public DialogTransparentDataBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){ this.onKeyListener = onKeyListener; return this; }


    /**
     * The argument order must match the DialogTransparentData constructor. Swapping two
     * neighbouring booleans or ints here would still compile but would send values to the wrong
     * settings.
     */
    public QBU_DialogDef.DialogTransparentData createDialogTransparent () {
        return new QBU_DialogDef.DialogTransparentData(
                title,
                message,
                cancelable,
                canceledOnTouchOutside,
                positiveBtnStringResId,
                negativeBtnStringResId,
                positiveBtnClickListener,
                negativeBtnClickListener,
                showPositiveBtn,
                showNegativeBtn,
                cancelableByKeyBack,
                onKeyListener
                );
    }
}
