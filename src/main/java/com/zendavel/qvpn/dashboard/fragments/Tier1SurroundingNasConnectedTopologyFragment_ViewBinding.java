/*
 * Binds the views of a Tier1SurroundingNasConnectedTopologyFragment from an inflated layout into
 * its fields, and routes clicks on five views to its onClickSurroundingNas method. The constructor
 * looks up each view under source and assigns the field views to the target. It also keeps the
 * five clickable views in private fields so that unbind can detach their listeners later. unbind
 * must follow the constructor and may run once: it nulls every target field and click listener,
 * and a second call throws.
 */
package com.zendavel.qvpn.dashboard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;

public class Tier1SurroundingNasConnectedTopologyFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses that null to detect a repeated call.
     */
    private Tier1SurroundingNasConnectedTopologyFragment target;

    /**
     * These five view fields hold exactly the views that get click listeners, in the order the
     * constructor attaches them; only unbind reads them.
     */
    private View view7f090266;

    private View view7f090490;

    private View view7f0905ab;

    private View view7f0901fa;

    private View view7f09019d;

    /**
     * Every lookup is required: if the layout under source lacks an id or a view has another type,
     * the library throws with the quoted description in the message. Fields assigned before the
     * failing lookup stay set, so the fragment is left partly bound.
     */
    public Tier1SurroundingNasConnectedTopologyFragment_ViewBinding(final Tier1SurroundingNasConnectedTopologyFragment target, View source) {
        this.target = target;

        View view;
        // ll_middle_nas is both a field and a click source, so it is found once and then cast, not
        // looked up twice.
        view = Utils.findRequiredView(source, R.id.ll_middle_nas, "field 'mLlMiddleNas' and method 'onClickSurroundingNas'");
        target.mLlMiddleNas = Utils.castView(view, R.id.ll_middle_nas, "field 'mLlMiddleNas'", LinearLayout.class);
        view7f090266 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one from any such
        // listener is still pending, so a fast double tap reaches onClickSurroundingNas once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSurroundingNas(clicked);
            }
        });
        target.mLlLeftNasBackground = Utils.findRequiredViewAsType(source, R.id.ll_left_nas_background, "field 'mLlLeftNasBackground'", LinearLayout.class);
        target.mIvMiddleNas = Utils.findRequiredViewAsType(source, R.id.iv_middle_nas, "field 'mIvMiddleNas'", ImageView.class);
        target.mLlRightNasBackground = Utils.findRequiredViewAsType(source, R.id.ll_right_nas_background, "field 'mLlRightNasBackground'", LinearLayout.class);
        target.mTvSurroundingNasName = Utils.findRequiredViewAsType(source, R.id.surrounding_nas_item_textview, "field 'mTvSurroundingNasName'", TextView.class);
        target.mTvMiddleNasName = Utils.findRequiredViewAsType(source, R.id.tv_middle_nas_name, "field 'mTvMiddleNasName'", TextView.class);
        target.mTvLeftNasName = Utils.findRequiredViewAsType(source, R.id.tv_left_nas_name, "field 'mTvLeftNasName'", TextView.class);
        target.mTvRightNasName = Utils.findRequiredViewAsType(source, R.id.tv_right_nas_name, "field 'mTvRightNasName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.surrounding_nas_item_imageview, "field 'mIvSurroundingNasImage' and method 'onClickSurroundingNas'");
        target.mIvSurroundingNasImage = Utils.castView(view, R.id.surrounding_nas_item_imageview, "field 'mIvSurroundingNasImage'", ImageView.class);
        view7f090490 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSurroundingNas(clicked);
            }
        });
        target.mIvDottedLine = Utils.findRequiredViewAsType(source, R.id.iv_dotted_line, "field 'mIvDottedLine'", ImageView.class);
        // These last three views are click sources only and have no fragment field. The same
        // handler receives all five views, so it gets the clicked view to tell them apart.
        view = Utils.findRequiredView(source, R.id.tv_surrounding_nas, "method 'onClickSurroundingNas'");
        view7f0905ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSurroundingNas(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_dashboard_tier_one_edit, "method 'onClickSurroundingNas'");
        view7f0901fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSurroundingNas(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_right_nas, "method 'onClickSurroundingNas'");
        view7f09019d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickSurroundingNas(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        Tier1SurroundingNasConnectedTopologyFragment target = this.target;
        // Because this.target is cleared before the fields are nulled, a second call hits this
        // check and throws IllegalStateException instead of nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlMiddleNas = null;
        target.mLlLeftNasBackground = null;
        target.mIvMiddleNas = null;
        target.mLlRightNasBackground = null;
        target.mTvSurroundingNasName = null;
        target.mTvMiddleNasName = null;
        target.mTvLeftNasName = null;
        target.mTvRightNasName = null;
        target.mIvSurroundingNasImage = null;
        target.mIvDottedLine = null;

        // Removing the listeners drops the anonymous listeners that hold the target fragment, so
        // these views no longer keep the fragment reachable.
        view7f090266.setOnClickListener(null);
        view7f090266 = null;
        view7f090490.setOnClickListener(null);
        view7f090490 = null;
        view7f0905ab.setOnClickListener(null);
        view7f0905ab = null;
        view7f0901fa.setOnClickListener(null);
        view7f0901fa = null;
        view7f09019d.setOnClickListener(null);
        view7f09019d = null;
    }
}
