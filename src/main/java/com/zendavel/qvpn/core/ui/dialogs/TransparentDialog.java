/*
 * Shows a dialog with no title and a transparent background anchored to the top-left, with content
 * from a layout. It dismisses itself on a finger lift only after
 * setDialogCanceledOnTouchOutside(true) was called.
 */
package com.zendavel.qvpn.core.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;

import com.zendavel.qvpn.R;

public class TransparentDialog extends Dialog {

    Context mContext;
    boolean mCancelable = false;

    public TransparentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().gravity = Gravity.LEFT | Gravity.TOP;
        setContentView(R.layout.qbu_transparent_dialog);
    }

    public void setDialogCanceledOnTouchOutside(boolean cancelable) {
        mCancelable = cancelable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent receives touches that no view in the window consumed; the super call
        // still keeps Dialog's own handling.
        if (event.getAction() == MotionEvent.ACTION_UP && mCancelable && isShowing()) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }
}
