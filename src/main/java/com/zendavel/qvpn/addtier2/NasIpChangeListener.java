/*
 * Watches a NAS address field. When the typed text is a bare name with no dot or colon, it shows a
 * one-line popup below the field offering that name with a cloud domain suffix, and the suffix
 * depends on whether RegionUtils places the device in China. Tapping the popup replaces the field
 * text with the suggestion, and any other input hides it. The popup is built lazily and reused,
 * with its text updated on each change. mPopupWindow is cleared on dismiss, so the next suggestion
 * builds a new popup.
 */
package com.zendavel.qvpn.addtier2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.manageqid.RegionUtils;

public class NasIpChangeListener implements TextWatcher {

    private final EditTextTF mEditTextTF;

    private PopupWindow mPopupWindow;

    private Activity mActivity;

    public NasIpChangeListener(EditTextTF editText, Context context) {
        mEditTextTF = editText;
        // The context is cast, so passing a Context that is not an Activity throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A disabled field gets no suggestion even if its text changes.
        if (!mEditTextTF.isEnabled()) {
            return;
        }
        // All whitespace is removed before the check and before building the suggestion, so "my
        // nas" yields the suggestion "mynas" plus the suffix.
        String nasIp = s.toString().replaceAll("\\s", "");
        if (!nasIp.isEmpty() && canAppendMyqnapcloud(nasIp)) {
            if (!RegionUtils.isInChina(mActivity)) {
                showSuggestion(s, nasIp + ".myqnapcloud.com");
            }else{
                showSuggestion(s, nasIp + ".myqnapcloud.cn");
            }

        } else {
            if (!nasIp.contains(".myqnapcloud.com")) {
                hideSuggestion();
            } else {
                hideSuggestion();
            }
        }
    }

    /**
     * With the field null, the next showSuggestion builds a new popup instead of reusing a
     * dismissed one.
     */
    private void hideSuggestion() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    private void showSuggestion(Editable s, String suggestionText) {
        if (mPopupWindow != null) {
            updateSuggestionText(mPopupWindow, suggestionText);
        } else {
            createPopup(s, suggestionText);
        }
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(mEditTextTF);
        }
    }

    /**
     * Create a new popup
     *
     * @param s - Editable text to be used for re-populating the text
     */
    void createPopup(final Editable s,
                     CharSequence suggestionText) {
        FrameLayout frameLayout = new FrameLayout(mEditTextTF.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(mEditTextTF.getContext());
        // The platform spinner item layout supplies the TextView with id text1, which
        // updateSuggestionText and the click handler look up.
        View view = layoutInflater.inflate(android.R.layout.simple_spinner_item, null);
        frameLayout.addView(view);
        TextView textView = (TextView) frameLayout.findViewById(android.R.id.text1);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.BLACK);
        textView.setOnClickListener(new SuggestionTouchListener(s, suggestionText));

        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.gravity = Gravity.START;
        textView.setLayoutParams(layoutparams);

        // The width is taken from the field at creation, so a reused popup keeps that width.
        mPopupWindow = new PopupWindow(frameLayout,
                mEditTextTF.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setElevation(6);
        mPopupWindow.setTouchable(true);
        // A touch outside dismisses the popup, and the dismiss listener then clears mPopupWindow.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mPopupWindow = null;
            }
        });
        updateSuggestionText(mPopupWindow, suggestionText);
    }

    private void updateSuggestionText(PopupWindow popupWindow, CharSequence suggestionText) {
        View ContenetView = popupWindow.getContentView();

        TextView textView = (TextView) ContenetView.findViewById(android.R.id.text1);
        textView.setText(suggestionText);
    }

    private class SuggestionTouchListener implements View.OnClickListener {

        private final CharSequence mSuggestionText;

        private final Editable mEditable;

        SuggestionTouchListener(Editable editable, CharSequence suggestionText) {
            mSuggestionText = suggestionText;
            mEditable = editable;
        }

        @Override
        public void onClick(View v) {
            // Clearing and appending each fire afterTextChanged. After the append the text
            // contains a dot, so the watcher also hides the popup.
            mEditable.clear();
            // Reads the text the view currently shows, not mSuggestionText. mSuggestionText keeps
            // the text from when the popup was created, while updateSuggestionText changes only
            // the view.
            TextView textView = (TextView) v.findViewById(android.R.id.text1);
            mEditable.append(textView.getText());
            hideSuggestion();
        }
    }

    public static boolean canAppendMyqnapcloud(String nasIp) {
        if (nasIp == null || nasIp.isEmpty()) {
            return false;
        }

        int dotIndex = nasIp.indexOf(".");
        int colonIndex = nasIp.indexOf(":");

        if (dotIndex == -1 && colonIndex == -1) {
            return true;
        }
        return false;
    }
}
