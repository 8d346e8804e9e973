/*
 * Base activity that wraps each subclass screen in a shared drawer-and-toolbar shell and reflects
 * VPN state in the side menu and a reconnect dialog. onCreate inflates the shell, builds the
 * drawer list with a header, and wires the toolbar. Subclasses then add their own layout through
 * setContentViewWithToolbar. Between onStart and onStop a local broadcast receiver feeds VPN
 * status into the VpnStatusListener callbacks, which record the connect time, show or hide the
 * reconnect dialog and redraw the menu. Permission results go to qbuDynamicPermission when one is
 * set.
 */
package com.zendavel.qvpn.core.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.permissionx.guolindev.PermissionX;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.dashboard.VpnStatusListener;
import com.zendavel.qvpn.qnapcloud.QvpnDeviceClientActivity;
import com.zendavel.qvpn.utils.LoadingDialogHelper;
import com.zendavel.qvpn.vpn.VpnMonitorService;
import com.zendavel.qvpn.vpn.VpnStatusBroadcastReceiver;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.debugtools.DebugToast;

import java.util.ArrayList;
import java.util.List;

public abstract class SideMenuActivity extends BaseActivity implements VpnStatusListener {
    /**
     * Receives permission outcomes in onRequestPermissionsResult; while null, a result only raises
     * a debug toast.
     */
    protected QBU_DynamicPermission qbuDynamicPermission = null;
    /**
     * Container inside the shell layout; setContentViewWithToolbar adds subclass content here.
     */
    private FrameLayout mContentLayout;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private SideMenuListAdapter mSideMenuListAdapter;

    private Toolbar mToolBar;
    private ImageView mToolBarIcon;
    private TextView mToolBarLeftTitle;
    private TextView mToolBarMiddleTopTitle;
    private TextView mToolBarMiddleBottomTitle;

    private VpnStatusBroadcastReceiver mVpnStatusReceiver;
    private LocalBroadcastManager mBroadcastManager;
    /**
     * Connection start time taken from ConnectionInfo on each connect callback; -1 before the
     * first connect and after any disconnect.
     */
    protected long mTimeVpnConnect = -1;
    /**
     * Non-null only while the reconnect dialog is up; showReconnectDialog checks it so a second
     * retry does not stack another dialog.
     */
    private AlertDialog mProgressDialog;

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.side_menu_base_activity);
        // Created before onStart can run, because registerVpnStatusReceiver uses it.
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        // View lookup must come before setupNavigationDrawer and setupToolbar, which both use
        // mDrawerList and mDrawerLayout.
        initVariables();
        setupNavigationDrawer();
        setupToolbar();

        // Applies system bar and keyboard insets as margins on the drawer layout, so nothing is
        // drawn under the bars or the soft keyboard. Each side takes the larger of the two insets:
        // for example a bottom bar of 48 px gives a bottom margin of 48, and an open keyboard of
        // 800 px gives 800. Returning CONSUMED stops child views from applying the same insets
        // again.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.drawer_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.ime());

            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.leftMargin = insets.left;
            mlp.bottomMargin = insets.bottom;
            mlp.rightMargin = insets.right;
            mlp.topMargin = insets.top;
            v.setLayoutParams(mlp);

            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.e(mContext.getClass().getName(), "onStart");

        // Registration is skipped when mContext is a QvpnDeviceClientActivity; onStop makes the
        // same check, so register and unregister stay paired.
        if (!(mContext instanceof QvpnDeviceClientActivity)) {
            registerVpnStatusReceiver();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current-connection row reads connection state while it is bound, so refreshing on
        // resume picks up changes made while another screen was in front.
        if (mSideMenuListAdapter != null) {
            mSideMenuListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (qbuDynamicPermission != null) {
            // The permissions are requested again through PermissionX on this activity. The
            // outcome goes to qbuDynamicPermission with the original request code.
            PermissionX.init(this)
                    .permissions(permissions)
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            qbuDynamicPermission.onPermissionsGranted(requestCode, grantedList);
                        } else {
                            qbuDynamicPermission.onPermissionsDenied(requestCode, deniedList);
                        }
                    });
        } else {
            DebugToast.show(this, "qbuDynamicPermission is null", Toast.LENGTH_SHORT);
        }
    }

    public QBU_DynamicPermission getQbuDynamicPermission() {
        return qbuDynamicPermission;
    }

    public void setQbuDynamicPermission(QBU_DynamicPermission qbuDynamicPermission) {
        this.qbuDynamicPermission = qbuDynamicPermission;
    }

    /**
     * Must run after setContentView in onCreate, because these ids exist only in the shell layout.
     */
    private void initVariables() {
        mContentLayout = findViewById(R.id.top_bar_activity_content_layout);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);
    }

    /**
     * The header takes list position 0, so the ListView wraps the adapter in a header-aware one.
     * That wrapper, from getAdapter, is passed to the click listener rather than
     * mSideMenuListAdapter, so that clicked positions count the header.
     */
    private void setupNavigationDrawer() {
        final List<SideMenuItem> items = new ArrayList<>();

        items.add(SideMenuItem.HOME);
        items.add(SideMenuItem.CURRENT_VPN_CONNECTION);
        items.add(SideMenuItem.CONNECTION_LOGS);
        items.add(SideMenuItem.SPEED_GRAPH);
        items.add(SideMenuItem.SETTINGS);
        items.add(SideMenuItem.ABOUT);

        View header = LayoutInflater.from(this)
                .inflate(R.layout.side_menu_list_header, mDrawerList, false);
        mDrawerList.addHeaderView(header);

        mSideMenuListAdapter = new SideMenuListAdapter(items);
        mDrawerList.setAdapter(mSideMenuListAdapter);

        DrawerItemClickListener drawerItemClickListener =
                new DrawerItemClickListener(mDrawerList.getAdapter(), mDrawerLayout, this);
        mDrawerList.setOnItemClickListener(drawerItemClickListener);
    }

    private void setupToolbar() {
        mToolBar = findViewById(R.id.top_bar_activity_toolbar);
        mToolBarIcon = findViewById(R.id.toolbar_left_icon);
        mToolBarLeftTitle = findViewById(R.id.tool_left_title);
        mToolBarMiddleTopTitle = findViewById(R.id.tool_center_top_title);
        mToolBarMiddleBottomTitle = findViewById(R.id.tool_center_bottom_title);

        setSupportActionBar(mToolBar);
        // The toolbar's own title is mirrored into the custom left title view.
        mToolBarLeftTitle.setText(mToolBar.getTitle());

        // By default the left icon is the hamburger, bound to the drawer; subclasses may replace
        // it through setLeftIcon.
        setLeftIcon(R.drawable.hamburger, new NavigationDrawerIconListener(mDrawerLayout));
    }

    /**
     * It should be called after setupToolbar(). Otherwise callbacks bonded in ButterKnife will
     * be overridden and have no effect.
     */
    protected void setContentViewWithToolbar(int layoutResId) {
        // Inflating without attaching and then adding the view gives the content the container's
        // layout params.
        View view = LayoutInflater.from(this).inflate(layoutResId, mContentLayout, false);
        mContentLayout.addView(view);
        // Binds against the whole activity, so annotated fields resolve in both the shell and the
        // added content.
        ButterKnife.bind(this);
    }

    protected final void disableSideMenu() {
        // Locking only the left drawer closed stops it from being swiped open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
    }

    public void setLeftIcon(@DrawableRes int iconId, TopBarLeftIconClickListener listener) {
        mToolBarIcon.setImageResource(iconId);
        mToolBarIcon.setOnClickListener(listener);
    }

    public void setMiddleTitles(@StringRes int main, String sub) {
        mToolBarMiddleTopTitle.setText(main);
        mToolBarMiddleBottomTitle.setText(sub);
    }

    public void setMiddleTitlesVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mToolBarMiddleTopTitle.setVisibility(visibility);
        mToolBarMiddleBottomTitle.setVisibility(visibility);
    }

    public void updateTitle(int resId) {
        mToolBarLeftTitle.setText(resId);
    }

    public void updateTitle(String text) {
        mToolBarLeftTitle.setText(text);
    }

    protected final void setTitleBackgroundColor(@ColorRes int color) {
        mToolBar.setBackgroundResource(color);
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it and the activity stays.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns the root of the shell (the drawer layout), not the subclass's inflated content.
     */
    protected View getContentView() {
        return mDrawerLayout;
    }

    protected void redrawSideMenu() {
        mSideMenuListAdapter.notifyDataSetChanged();
    }

    public ImageView getNavigationDrawerIcon() {
        return mToolBarIcon;
    }

    public void setVisibilityOfToolbar(int visibility) {
        mToolBar.setVisibility(visibility);
    }

    public void showReconnectDialog() {
        if (mProgressDialog == null) {
            String message = getString(R.string.retry_connection);
            mProgressDialog = LoadingDialogHelper
                    .showLoadingDialogOneButton(this, null, message, false,
                            new DialogCancelClickListener());
        }
    }

    public void hideReconnectDialog() {
        // Clearing the field lets the next retry show a fresh dialog.
        LoadingDialogHelper.dismissLoadingDialog(this, mProgressDialog);
        mProgressDialog = null;
    }

    @CallSuper
    @Override
    protected void onStop() {
        super.onStop();

        Log.e(mContext.getClass().getName(), "onStop");

        if (!(mContext instanceof QvpnDeviceClientActivity)) {
            unregisterVpnStatusReceiver();
        }
    }

    //region VpnStatusListener implementation
    // This is for properly presenting connection state.
    // You should override these method carefully to support other activity.
    @Override
    public void onVpnConnected(String currentIp, boolean isReconnected) {
        // Records when the connection began; a disconnect resets it to -1.
        mTimeVpnConnect = ConnectionInfo.getTimeOfConnection();
        hideReconnectDialog();
        redrawSideMenu();
    }

    @Override
    public void onVpnSetOutgoingInterfaceSuccess() {
        // Sometimes you do not need to implement this method.
    }

    @Override
    public void onVpnDisconnected(Throwable t, String errorMessage, boolean userInitiated, boolean willReconnect) {
        mTimeVpnConnect = -1;
        // The third argument is the retry flag (VpnStatusBroadcastReceiver passes isRetrying). A
        // drop with a pending retry leaves the dialog up for it; every final one hides it.
        if (!userInitiated) {
            hideReconnectDialog();
        }
        redrawSideMenu();
    }

    @Override
    public void onVpnConnectionRetry() {
        // Repeated retries reuse the dialog already shown because of the guard in
        // showReconnectDialog.
        showReconnectDialog();
    }

    protected void cancelReconnectingVpn() {
        // Asks VpnMonitorService to stop retrying by starting it with a cancel intent; the menu is
        // redrawn right away.
        Intent cancelRetry = VpnMonitorService.createCancelRetryIntent(this);
        startForegroundService(cancelRetry);
        redrawSideMenu();
    }
    //endregion

    protected void registerVpnStatusReceiver() {
        // Only the "vpn_status_update" action is matched, and only through the local broadcast
        // manager, so only in-process broadcasts reach the receiver. Each call creates a new
        // receiver.
        IntentFilter filter = new IntentFilter("vpn_status_update");
        mVpnStatusReceiver = new VpnStatusBroadcastReceiver(this);
        mBroadcastManager.registerReceiver(mVpnStatusReceiver, filter);
    }

    protected void unregisterVpnStatusReceiver() {
        // The null check covers a stop that comes before any registration, for example in a
        // QvpnDeviceClientActivity.
        if (mVpnStatusReceiver != null) {
            mBroadcastManager.unregisterReceiver(mVpnStatusReceiver);
        }
    }

    private class DialogCancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the negative button cancels the retry; any other button does nothing here.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                cancelReconnectingVpn();
            }
        }
    }
}
