/*
 * RecyclerView adapter that shows each per-app model's name, icon, and a label saying whether the
 * app uses or bypasses the VPN. Items live in CoreRecyclerAdapter's mData, supplied through the
 * constructor. Tapping a row passes the activity, holder and model to
 * OnConnectionPerAppItemClickListener.
 */
package com.zendavel.qvpn.settings.connectionperapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.adapter.CoreRecyclerAdapter;

import java.util.List;

public class ConnectionAppsListAdapter extends CoreRecyclerAdapter<ConnectionAppsListAdapter.ViewHolder>{

    private Activity mActivity;

    public ConnectionAppsListAdapter(Activity activity, List<DeviceAppViewModel> list) {
        super(list);
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is given for layout parameters, but attachToRoot is false because
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(mActivity)
                .inflate(R.layout.connection_apps_list, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // The cast requires every item in mData to be a DeviceAppViewModel.
        final DeviceAppViewModel deviceAppViewModel = (DeviceAppViewModel)mData.get(i);
        viewHolder.mApplicationName.setText(deviceAppViewModel.getmAppName());
        viewHolder.imageView.setImageDrawable(deviceAppViewModel.getmIconPath());
        viewHolder.mUseVpn.setText(deviceAppViewModel.isVpnBypassed() ?
                R.string.user_bypass_vpn_setting_dialog_option_by_pass_title :
                R.string.user_bypass_vpn_setting_dialog_option_use_vpn_title);
        // The click listener is replaced on each bind, so a recycled holder acts on the model it
        // currently shows.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OnConnectionPerAppItemClickListener().onClick(mActivity,viewHolder,deviceAppViewModel);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView imageView;
        public TextView mApplicationName;
        public TextView mUseVpn;

        /**
         * The child views are looked up once per holder and reused across binds.
         */
        public ViewHolder(View v) {
            super(v);
            rootView = v;
            imageView = v.findViewById(R.id.iv_app_icon);
            mApplicationName = v.findViewById(R.id.apk_name);
            mUseVpn = v.findViewById(R.id.tv_vpn);
        }
    }
}
