/*
 * Settings menu screen that opens each settings sub-screen from a single click handler. In
 * onCreate it dims the manage-QID row when ConnectionInfo reports the entry as connected. It reads
 * the connection state once for the styling and again at click time for the guard, so the dimming
 * can go stale while the screen is open, but the guard cannot.
 */
package com.zendavel.qvpn.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.manageqid.ManageQidActivity;
import com.zendavel.qvpn.manageqid.QIDRegionSelectionActivity;
import com.zendavel.qvpn.settings.connection.ConnectionSettings;
import com.zendavel.qvpn.settings.connectionperapp.ConnectionAppActivity;
import com.zendavel.qvpn.settings.dns.DnsSettingsActivity;
import com.zendavel.qvpn.settings.general.AppearanceSettings;
import com.zendavel.qvpn.settings.log.LogSettingsActivity;
import com.zendavel.qvpn.settings.notification.NotificationSettings;
import com.zendavel.qvpn.utils.ResUtils;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

public class SettingsActivity extends SideMenuActivity {

    @BindView(R.id.tv_manage_qid)
    TextviewTF mTvManageQid;
    @BindView(R.id.iv_manage_qid_arrow)
    ImageView mIvManageQid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.settings);
        updateTitle(R.string.settings);
        // Picks the platform primary text color for the current theme: primary_text_dark when
        // QCL_ScreenUtil reports dark mode, otherwise primary_text_light; this is the normal,
        // enabled look of the row.
        int nColor = ContextCompat.getColor(this, QCL_ScreenUtil.checkDarkMode(this)
                ? android.R.color.primary_text_dark : android.R.color.primary_text_light);
        // While the entry is connected the row gets the disable color. It only looks disabled: the
        // view still receives clicks, and onViewClicked decides whether to act.
        mTvManageQid.setTextColor(ConnectionInfo.isEntryConnected() ?
                ResUtils.getColor(this, R.color.text_color_disable) :
                nColor);
        // The arrow is dimmed to half opacity together with the label so that both parts of the
        // row look disabled.
        mIvManageQid.setAlpha(ConnectionInfo.isEntryConnected() ? 0.5f : 1f);
    }

    /**
     * Only the ids listed here are wired to this handler, so a new row needs its id added here as
     * well as a case in the switch.
     */
    @OnClick({R.id.connection, R.id.tv_appearance, R.id.dns, R.id.log, R.id.connection_app
            , R.id.tv_manage_qid, R.id.tv_manage_region_qid, R.id.notification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.connection:

                Intent i = new Intent();
                i.setClass(this, ConnectionSettings.class);
                startActivity(i);

                break;
            case R.id.connection_app:

                Intent appIntent = new Intent();
                appIntent.setClass(this, ConnectionAppActivity.class);
                startActivity(appIntent);

                break;
            case R.id.notification:

                Intent notiIntent = new Intent();
                notiIntent.setClass(this, NotificationSettings.class);
                startActivity(notiIntent);

                break;
            case R.id.tv_appearance:

                Intent a = new Intent();
                a.setClass(this, AppearanceSettings.class);
                startActivity(a);

                break;
            case R.id.dns:

                Intent j = new Intent();
                j.setClass(this, DnsSettingsActivity.class);
                startActivity(j);

                break;

            case R.id.log:
                // The log screen builds its own Intent through a factory method rather than
                // through setClass like the other entries.
                startActivity(LogSettingsActivity.createIntent(this));
                break;

            case R.id.tv_manage_qid: {
                // The connection is checked again at click time, so the row does nothing while the
                // entry is connected, even if the state has changed since onCreate set the
                // styling.
                if (!ConnectionInfo.isEntryConnected()) {
                    Intent qidIntent = new Intent();
                    qidIntent.setClass(this, ManageQidActivity.class);
                    startActivity(qidIntent);
                }
            }
            break;
            // The region selection entry has no connection check and opens whatever the connection
            // state.
            case R.id.tv_manage_region_qid: {
                Intent qidIntent = new Intent();
                qidIntent.setClass(this, QIDRegionSelectionActivity.class);
                startActivity(qidIntent);
            }
            break;

        }
    }

}
