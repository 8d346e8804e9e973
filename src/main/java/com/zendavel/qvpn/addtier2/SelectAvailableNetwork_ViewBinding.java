/*
 * Binds a network selection activity to its layout with ButterKnife. The constructor finds the
 * list, the three name labels with their backgrounds, and the add-tunnel container. It then puts
 * debounced click listeners on the add icon, the new-tunnel label and the connect button, all
 * forwarding to onViewClicked. unbind clears those fields and listeners and can run only once.
 */
package com.zendavel.qvpn.addtier2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;

/**
 * target is null once unbind has run; the three view fields keep the click targets, which have no
 * field in the activity.
 */
public class SelectAvailableNetwork_ViewBinding implements Unbinder {
    private SelectAvailableNetwork target;
    private View viewAdd;
    private View viewNewTunnel;
    private View viewConnect;

    /**
     * Searches from the window decor view, so the content view must be set before this runs or the
     * required lookups throw.
     */
    public SelectAvailableNetwork_ViewBinding(SelectAvailableNetwork target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id or a view of the wrong class throws IllegalStateException at once, with the
     * field name in the message.
     */
    public SelectAvailableNetwork_ViewBinding(final SelectAvailableNetwork target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_available_network_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mIvMiddleNas = Utils.findRequiredViewAsType(source, R.id.iv_middle_nas, "field 'mIvMiddleNas'", ImageView.class);
        target.mLlMiddleNas = Utils.findRequiredViewAsType(source, R.id.ll_middle_nas, "field 'mLlMiddleNas'", LinearLayout.class);
        target.mLlLeftNasBackground = Utils.findRequiredViewAsType(source, R.id.ll_left_nas_background, "field 'mLlLeftNasBackground'", LinearLayout.class);
        target.mLlRightNasBackground = Utils.findRequiredViewAsType(source, R.id.ll_right_nas_background, "field 'mLlRightNasBackground'", LinearLayout.class);
        target.mTvMiddleNasName = Utils.findRequiredViewAsType(source, R.id.tv_middle_nas_name, "field 'mTvMiddleNasName'", TextviewTF.class);
        target.mTvLeftNasName = Utils.findRequiredViewAsType(source, R.id.tv_left_nas_name, "field 'mTvLeftNasName'", TextviewTF.class);
        target.mTvRightNasName = Utils.findRequiredViewAsType(source, R.id.tv_right_nas_name, "field 'mTvRightNasName'", TextviewTF.class);
        target.mRRAddNewTunnelContainer = Utils.findRequiredViewAsType(source, R.id.rr_add_tunnel_container, "field 'mRRAddNewTunnelContainer'", RelativeLayout.class);
        // The add icon, the new-tunnel label and the connect button share one handler, which gets
        // the clicked view as its only way to distinguish them.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        viewAdd = view;
        // Clicks arriving before the debouncer's posted re-enable has run on the main thread are
        // dropped, so a quick double tap on connect triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_tunnel, "method 'onViewClicked'");
        viewNewTunnel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.connect_button, "method 'onViewClicked'");
        viewConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SelectAvailableNetwork target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mIvMiddleNas = null;
        target.mLlMiddleNas = null;
        target.mLlLeftNasBackground = null;
        target.mLlRightNasBackground = null;
        target.mTvMiddleNasName = null;
        target.mTvLeftNasName = null;
        target.mTvRightNasName = null;
        target.mRRAddNewTunnelContainer = null;

        // Detaching the listeners drops the references to the activity that they captured.
        viewAdd.setOnClickListener(null);
        viewAdd = null;
        viewNewTunnel.setOnClickListener(null);
        viewNewTunnel = null;
        viewConnect.setOnClickListener(null);
        viewConnect = null;
    }
}
