/*
 * Immutable description of an error row. It holds a message string resource, a text color
 * resource, the wrap-content flag, an icon drawable resource and whether the icon is hidden. The
 * factories differ only in the defaults they fill in.
 */
package com.zendavel.qvpn.core.adapter;

import com.zendavel.qvpn.R;

public class ListErrorModel {

    private final int mErrorId;
    private final int mTextColor;
    private final boolean mIsWrapContent;
    private final int   mDrawableIconId;
    private final boolean mHideIcon;

    private ListErrorModel(int errorId, int textColor, boolean isWrapContent, int drawableIconId, boolean hideIcon) {
        mErrorId = errorId;
        mTextColor = textColor;
        mIsWrapContent = isWrapContent;
        mDrawableIconId = drawableIconId;
        mHideIcon = hideIcon;
    }

    public static ListErrorModel newInstanceWithDefaultIcon(int errorId, boolean isWrapContent, boolean hideIcon) {
        // Uses the standard error icon and the c10_valencia color, though hideIcon can still hide
        // the icon.
        return new ListErrorModel(errorId, R.color.c10_valencia, isWrapContent, R.drawable.error_icon, hideIcon);
    }

    public static ListErrorModel newInstance(int errorId, int textColor, boolean isWrapContent, int drawableIconId, boolean hideIcon) {
        return new ListErrorModel(errorId, textColor, isWrapContent, drawableIconId, hideIcon);
    }

    public static ListErrorModel newInstanceWithTextOnly(int errorId, boolean isWrapContent) {
        // Icon id 0 together with a hidden icon, so the row shows only the message.
        return new ListErrorModel(errorId, R.color.c10_valencia, isWrapContent, 0, true);
    }

    public int getErrorId() {
        return mErrorId;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public boolean isWrapContent() {
        return mIsWrapContent;
    }

    public int getDrawableIconId() {
        return mDrawableIconId;
    }

    /**
     * Package-private; ListErrorView reads it to choose the icon's visibility.
     */
    boolean isHideIcon() {
        return mHideIcon;
    }
}
