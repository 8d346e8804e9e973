/*
 * Holds the values a dialog is built from. A builder fills in a DialogTransparentData, and
 * QBU_DialogMgr.showDialog turns it into an AlertDialog. MessageDialog is the Class value callers
 * pass to createDialog as the dialog kind.
 */
package com.lanmetro.base.ui.widget.dialogFrag;

import android.content.DialogInterface;

/**
 * Dialog kinds and the data each kind is shown from.
 */
public class QBU_DialogDef {

    /**
     * A message with optional title and up to two buttons.
     */
    public static final Class<DialogTransparentData> MessageDialog = DialogTransparentData.class;

    /**
     * The type accepted by the manager interface. showDialog casts it to DialogTransparentData, so
     * no other subclass can be shown.
     */
    public abstract static class DialogData {
    }

    public static class DialogTransparentData extends DialogData {
        /**
         * Title and message are passed unchanged to AlertDialog.Builder.
         */
        public final String title;
        public final String message;
        /**
         * Passed to setCancelable. Back can still cancel when cancelableByKeyBack is set.
         */
        public final boolean cancelable;
        /**
         * Applied to the created dialog, since AlertDialog.Builder has no such option.
         */
        public final boolean canceledOnTouchOutside;
        /** 0 shows the platform's OK / Cancel text. */
        public final int positiveBtnStringResId;
        /**
         * 0 falls back to the platform Cancel text.
         */
        public final int negativeBtnStringResId;
        /**
         * A null listener leaves the button dismissing the dialog with no further action.
         */
        public final DialogInterface.OnClickListener positiveBtnClickListener;
        public final DialogInterface.OnClickListener negativeBtnClickListener;
        /**
         * When false, the matching button is left out and its text id and listener are unused.
         */
        public final boolean showPositiveBtn;
        public final boolean showNegativeBtn;
        /**
         * Checked on Back's key-up, before onKeyListener is called.
         */
        public final boolean cancelableByKeyBack;
        /**
         * May be null. When set, its result decides whether the key is consumed.
         */
        public final DialogInterface.OnKeyListener onKeyListener;

        /**
         * Every field is final, so the data cannot change after the builder creates it.
         */
        public DialogTransparentData(String title, String message, boolean cancelable, boolean canceledOnTouchOutside,
                                     int positiveBtnStringResId, int negativeBtnStringResId,
                                     DialogInterface.OnClickListener positiveBtnClickListener,
                                     DialogInterface.OnClickListener negativeBtnClickListener,
                                     boolean showPositiveBtn, boolean showNegativeBtn,
                                     boolean cancelableByKeyBack, DialogInterface.OnKeyListener onKeyListener) {
            this.title = title;
            this.message = message;
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            this.positiveBtnStringResId = positiveBtnStringResId;
            this.negativeBtnStringResId = negativeBtnStringResId;
            this.positiveBtnClickListener = positiveBtnClickListener;
            this.negativeBtnClickListener = negativeBtnClickListener;
            this.showPositiveBtn = showPositiveBtn;
            this.showNegativeBtn = showNegativeBtn;
            this.cancelableByKeyBack = cancelableByKeyBack;
            this.onKeyListener = onKeyListener;
        }
    }
}
