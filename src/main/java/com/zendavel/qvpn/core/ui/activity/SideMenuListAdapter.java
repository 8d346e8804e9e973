/*
 * ListView adapter that turns a list of SideMenuItem values into drawer rows. getView inflates a
 * row and binds it through a ViewHolder, which sets the label and icon. For the current-connection
 * item only, the holder dims the row when ConnectionInfo reports no connected entry. Because that
 * state is read during binding, callers refresh rows with notifyDataSetChanged.
 */
package com.zendavel.qvpn.core.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.utils.ResUtils;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

import java.util.List;

class SideMenuListAdapter extends BaseAdapter {
    /**
     * Held by reference as passed; positions index straight into it.
     */
    private final List<SideMenuItem> mData;

    SideMenuListAdapter(List<SideMenuItem> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the enum's fixed id. For example position 1 of the list built in
        // SideMenuActivity is CURRENT_VPN_CONNECTION, giving 2. Positions here exclude the drawer
        // header.
        return mData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.side_menu_item_view, parent, false);
        SideMenuItem item = (SideMenuItem) getItem(position);

        if (item != null) {
            ViewHolder holder = new ViewHolder(parent.getContext(), view);
            holder.setData(item);
        } else {
            // A null entry in the list fails here with an explicit message.
            throw new NullPointerException("side menu item can not be null");
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.side_menu_item_textview)
        TextviewTF mSideMenuItemTextview;
        @BindView(R.id.side_menu_item_imageview)
        ImageView mSideMenuItemImageview;

        private Context mContext;

        ViewHolder(Context context, View view) {
            this.mContext = context;
            ButterKnife.bind(this, view);
        }

        void setData(SideMenuItem sideMenuItem) {
            // Only this item gets its text color and icon alpha set; the other rows keep the
            // layout defaults.
            if (sideMenuItem == SideMenuItem.CURRENT_VPN_CONNECTION)
                changeItemView(ConnectionInfo.isEntryConnected());
            mSideMenuItemTextview.setText(sideMenuItem.getContentStringResId());
            mSideMenuItemImageview.setImageResource(sideMenuItem.getContentDrawableResId());
        }

        private void changeItemView(boolean enable) {
            // When enabled, the text uses the platform primary text color for the current dark or
            // light theme and the icon is fully opaque. When disabled, text_color_disable replaces
            // it and the icon alpha drops to 0.3. For example, with no connected entry the row
            // shows the disabled color and a 30 percent icon.
            int textColorId = QCL_ScreenUtil.checkDarkMode(mContext) ? android.R.color.primary_text_dark : android.R.color.primary_text_light;
            if (!enable) {
                textColorId = R.color.text_color_disable;
            }
            changeItem(textColorId, enable ? 1.0F : 0.3F);
        }

        private void changeItem(int textColorId, float alpha) {
            mSideMenuItemTextview.setTextColor(ResUtils.getColor(mContext, textColorId));
            mSideMenuItemImageview.setAlpha(alpha);
        }
    }
}
