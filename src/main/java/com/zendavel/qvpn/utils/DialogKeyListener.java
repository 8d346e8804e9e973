/*
 * Finishes the dialog's activity when back is pressed, holding the activity weakly so the dialog
 * cannot keep it alive.
 */
package com.zendavel.qvpn.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;

public class DialogKeyListener implements DialogInterface.OnKeyListener{
	private WeakReference<Activity> mActivity;

	public DialogKeyListener(Activity mActivity) {
        this.mActivity = new WeakReference<>(mActivity);
    }
	
	@Override
	public boolean onKey (DialogInterface dialog, int keyCode, KeyEvent event){
		// Back is always consumed, even once the activity is gone, so the dialog never handles
		// back itself.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(mActivity != null && mActivity.get() != null)
				mActivity.get().finish();
			return true;
		}
		else 
			return false;	
	}
}
