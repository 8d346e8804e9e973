package com.lanmetro.common.library.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Watches the clipboard while a screen is paused, so a code copied in another app (for example a
 * two-step verification code) can be pasted when the user comes back.
 */
public class QCL_AutoPasteUtil {
    private Context mContext = null;
    private String mTextOnPause = "";
    private String mText = "";

    public static QCL_AutoPasteUtil build(Context context) {
        QCL_AutoPasteUtil util = new QCL_AutoPasteUtil();
        util.mContext = context;
        return util;
    }

    public void activityOnPause() {
        mTextOnPause = readClipboard();
    }

    public void activityOnResume() {
        mText = readClipboard();
    }

    /** True when, since the pause, the clipboard got a new non-empty text. */
    public boolean isClipboardChanged() {
        return !mText.isEmpty() && !mText.equals(mTextOnPause);
    }

    public String getClipboardText() {
        return mText;
    }

    private String readClipboard() {
        try {
            ClipboardManager cm = mContext != null ? (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE) : null;
            ClipData clip = cm != null ? cm.getPrimaryClip() : null;
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).coerceToText(mContext);
                return text != null ? text.toString().trim() : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
