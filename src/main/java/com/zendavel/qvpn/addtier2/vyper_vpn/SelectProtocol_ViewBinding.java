/*
 * Binds SelectProtocol's spinner, checkbox and two text buttons from a root view, and routes
 * clicks on both buttons to onViewClicked through debouncing listeners. The one-argument
 * constructor uses the activity window's decor view as that root. unbind clears the target's view
 * fields and both click listeners. A second unbind throws IllegalStateException, because the first
 * call sets the target to null.
 */
package com.zendavel.qvpn.addtier2.vyper_vpn;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

public class SelectProtocol_ViewBinding implements Unbinder {
    private SelectProtocol target;

    /**
     * These keep the two button views so unbind can still remove their click listeners after the
     * target's fields are cleared.
     */
    private View view7f090541;
    private View view7f09054c;

    public SelectProtocol_ViewBinding(SelectProtocol target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectProtocol_ViewBinding(final SelectProtocol target, View source) {
        this.target = target;

        View view;
        // The required-view helpers throw when an id is missing from the layout or has the wrong
        // type, naming the field in the message.
        target.mSpinnerProtocol = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinnerProtocol'", Spinner.class);
        target.mCbQid = Utils.findRequiredViewAsType(source, R.id.cb_qid, "field 'mCbQid'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextviewTF.class);
        view7f090541 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onViewClicked'");
        target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextviewTF.class);
        view7f09054c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SelectProtocol target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSpinnerProtocol = null;
        target.mCbQid = null;
        target.mTvCancel = null;
        target.mTvConnect = null;

        view7f090541.setOnClickListener(null);
        view7f090541 = null;
        view7f09054c.setOnClickListener(null);
        view7f09054c = null;
    }
}
