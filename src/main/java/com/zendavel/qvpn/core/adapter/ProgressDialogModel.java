/*
 * Holds the message string resource and text color resource for the loading row. The one-argument
 * factory uses c10_valencia as the color.
 */
package com.zendavel.qvpn.core.adapter;

import com.zendavel.qvpn.R;

public class ProgressDialogModel {

    private final int mErrorId;
    private final int mTextColor;

    public ProgressDialogModel(int errorId, int textColor) {
        mErrorId = errorId;
        mTextColor = textColor;
    }

    public static ProgressDialogModel newInstance(int errorId) {
        return new ProgressDialogModel(errorId, R.color.c10_valencia);
    }

    public static ProgressDialogModel newInstance(int errorId, int textColor) {
        return new ProgressDialogModel(errorId, textColor);
    }

    public int getErrorId() {
        return mErrorId;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
