/*
 * Shows a coach-mark overlay that points at dashboard controls, each with an arrow and a text
 * description. onCreate inflates the layout, caches every view in findViews, and lets setupLayout
 * pick which groups are visible from the intent's flags. The update methods then move each target
 * icon to the pixel position the caller put in the extras, and a one-shot pre-draw listener places
 * its arrow and description from the measured icon through CoachMarksUtil. findViews must run
 * first because every later step reads the cached fields, and setupLayout runs before the update
 * methods, so their margins replace any margin it set. The close button or a configuration change
 * ends the activity.
 */
package com.zendavel.qvpn.coach_marks;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.addtier2.ServerProfileModel;
import com.zendavel.qvpn.addtier2.add_tunnel.AddNewTunnelTypeEnum;
import com.zendavel.qvpn.core.ui.activity.BaseActivity;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.utils.ScreenUtils;

/**
 * Acts as its own click listener, but only the close button is registered, so onClick does not
 * need to check which view was tapped.
 */
public class DashboardCoachMarksActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared with the caller that starts this screen: boolean flags, the
     * parcelable profile, and X/Y pairs giving each target's pixel position.
     */
    public static final String IS_DEVICE_TABLET = "isDeviceTablet";
    public static final String VPN_IS_CONNECTED = "vpnIsConnected";
    public static final String TIER2_NAS = "tier2Nas";
    public static final String SPEED_GRAPH_ICON_X_EXTRA = "speedGraphIconX";
    public static final String SPEED_GRAPH_ICON_Y_EXTRA = "speedGraphIconY";
    public static final String CONNECTION_LOGS_ICON_X_EXTRA = "connectionLogsIconX";
    public static final String CONNECTION_LOGS_ICON_Y_EXTRA = "connectionLogsIconY";
    public static final String EDIT_DASHBOARD_ICON_X_EXTRA = "editDashboardIconX";
    public static final String EDIT_DASHBOARD_ICON_Y_EXTRA = "editDashboardIconY";
    public static final String SURROUNDING_NAS_ICON_X_EXTRA = "surroundingNasIconX";
    public static final String SURROUNDING_NAS_ICON_Y_EXTRA = "surroundingNasIconY";
    public static final String APPS_BUTTON_X_EXTRA = "appsButtonX";
    public static final String APPS_BUTTON_Y_EXTRA = "appsButtonY";
    public static final String MAP_BUTTON_X_EXTRA = "mapButtonX";
    public static final String MAP_BUTTON_Y_EXTRA = "mapButtonY";
    public static final String MAP_IS_VISIBLE_EXTRA = "mapIsVisible";
    public static final String IS_SURROUNDING_NAS_CONNECTED = "isSurroundingNasConnected";

    /**
     * Set only when the VPN flag is true; it stays null when that flag is false or the extra is
     * absent.
     */
    private ServerProfileModel mServerProfileModel;

    /**
     * Description texts, positioned relative to their arrow once the target has been measured.
     */
    private TextView speedGraphDescription, connectionLogsDescription, dashboardEditDescription,
            surroundingNasDescription, tier2SurroundingNasDescription, appsButtonDescription, mapButtonDescription;
    /**
     * Arrows placed between each target and its description in the pre-draw listeners.
     */
    private ImageView speedGraphArrow, connectionLogsArrow, dashboardEditArrow, surroundingNasArrow,
            tier2SurroundingNasArrow, appsButtonArrow, mapButtonArrow;
    /**
     * Target icons moved by top and left margins taken from the extras; the arrow and description
     * follow them.
     */
    private ImageView speedGraphIcon, connectionLogsIcon, dashboardEditIcon, surroundingNasIcon,
            tier2SurroundingNasIcon;

    /**
     * Buttons handled like the icons: they get margins from the extras and an arrow and
     * description placed after measuring.
     */
    private TextviewTF appsButton, mapButton;
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_coach_marks);
        findViews();
        setupLayout(getIntent());
        updateSpeedGraphIcon(getIntent());
        updateConnectionLogsIcon(getIntent());
        updateEditIcon(getIntent());
        updateSurroundingNasIcon(getIntent());
        updateAppsIcon(getIntent());
        updateMapIcon(getIntent());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The overlay is not laid out again for the new configuration; it reports RESULT_OK and
        // closes.
        super.onConfigurationChanged(newConfig);
        setResult(RESULT_OK);
        finish();
    }

    private void findViews() {
        speedGraphDescription = findViewById(R.id.speed_graph_description);
        connectionLogsDescription = findViewById(R.id.connection_logs_description);
        dashboardEditDescription = findViewById(R.id.dashboard_edit_description);
        surroundingNasDescription = findViewById(R.id.surrounding_nas_description);
        tier2SurroundingNasDescription = findViewById(R.id.tier2_surrounding_nas_description);
        appsButtonDescription = findViewById(R.id.tv_apps_description);
        mapButtonDescription = findViewById(R.id.tv_map_description);

        speedGraphArrow = findViewById(R.id.speed_graph_arrow);
        connectionLogsArrow = findViewById(R.id.connection_logs_arrow);
        dashboardEditArrow = findViewById(R.id.dashboard_edit_arrow);
        surroundingNasArrow = findViewById(R.id.surrounding_nas_arrow);
        tier2SurroundingNasArrow = findViewById(R.id.tier2_surrounding_nas_arrow);
        appsButtonArrow = findViewById(R.id.tv_apps_arrow);
        mapButtonArrow = findViewById(R.id.tv_map_arrow);

        speedGraphIcon = findViewById(R.id.speed_graph);
        connectionLogsIcon = findViewById(R.id.connection_logs);
        dashboardEditIcon = findViewById(R.id.dashboard_edit);
        surroundingNasIcon = findViewById(R.id.surrounding_nas_icon);
        tier2SurroundingNasIcon = findViewById(R.id.tier2_surrounding_nas_icon);

        appsButton = findViewById(R.id.tv_apps_pull_down);
        mapButton = findViewById(R.id.tv_map);
        closeButton = findViewById(R.id.close_button);

        // Only the close button gets a listener, so it is the only view that can trigger onClick.
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Finishes without calling setResult, so the caller gets the default result,
        // RESULT_CANCELED, unlike the configuration-change path.
        finish();
    }

    private void setupLayout(@NonNull Intent intent) {
        // A missing extra counts as disconnected, which hides every NAS, apps and map group.
        boolean isVpnConnected = intent.getBooleanExtra(VPN_IS_CONNECTED, false);

        if (!isVpnConnected) {
            surroundingNasIcon.setVisibility(View.GONE);
            surroundingNasArrow.setVisibility(View.GONE);
            surroundingNasDescription.setVisibility(View.GONE);
            tier2SurroundingNasIcon.setVisibility(View.GONE);
            tier2SurroundingNasArrow.setVisibility(View.GONE);
            tier2SurroundingNasDescription.setVisibility(View.GONE);
            appsButton.setVisibility(View.GONE);
            appsButtonArrow.setVisibility(View.GONE);
            appsButtonDescription.setVisibility(View.GONE);
            mapButton.setVisibility(View.GONE);
            mapButtonArrow.setVisibility(View.GONE);
            mapButtonDescription.setVisibility(View.GONE);
        } else {
            // Extras are non-null here because the true VPN flag was read from them.
            Bundle bundle = intent.getExtras();
            mServerProfileModel = bundle.getParcelable(TIER2_NAS);
            // A null profile yields false without calling getTunnelType; the match ignores case,
            // so a tunnel type that differs from the QNAP_NAS constant only in letter case still
            // selects the tier 2 group.
            boolean isConnectedToQnapProfile = mServerProfileModel != null ? mServerProfileModel.getTunnelType().equalsIgnoreCase(AddNewTunnelTypeEnum.QNAP_NAS.name()) : false;
            // Check if currently connected to a QNAP tier 2 profile
            if (isConnectedToQnapProfile) {
                surroundingNasIcon.setVisibility(View.GONE);
                surroundingNasArrow.setVisibility(View.GONE);
                surroundingNasDescription.setVisibility(View.GONE);
                tier2SurroundingNasIcon.setVisibility(View.VISIBLE);
                tier2SurroundingNasArrow.setVisibility(View.VISIBLE);
                tier2SurroundingNasDescription.setVisibility(View.VISIBLE);
            } else if (mServerProfileModel != null) {
                surroundingNasIcon.setVisibility(View.GONE);
                surroundingNasArrow.setVisibility(View.GONE);
                surroundingNasDescription.setVisibility(View.GONE);
                tier2SurroundingNasIcon.setVisibility(View.GONE);
                tier2SurroundingNasArrow.setVisibility(View.GONE);
                tier2SurroundingNasDescription.setVisibility(View.GONE);
            } else {
                surroundingNasIcon.setVisibility(View.VISIBLE);
                surroundingNasArrow.setVisibility(View.VISIBLE);
                surroundingNasDescription.setVisibility(View.VISIBLE);
                tier2SurroundingNasIcon.setVisibility(View.GONE);
                tier2SurroundingNasArrow.setVisibility(View.GONE);
                tier2SurroundingNasDescription.setVisibility(View.GONE);
            }
            // Defaults to true, so when the extra is absent the apps and map marks stay hidden.
            boolean isDeviceTablet = intent.getBooleanExtra(IS_DEVICE_TABLET, true);
            // Read only on the connected path and consulted only for non-tablets; the map mark
            // takes priority over the apps mark.
            boolean mapIsVisible = intent.getBooleanExtra(MAP_IS_VISIBLE_EXTRA, false);

            if (isDeviceTablet) {
                // Check if device is tablet
                appsButton.setVisibility(View.GONE);
                appsButtonArrow.setVisibility(View.GONE);
                appsButtonDescription.setVisibility(View.GONE);
                mapButton.setVisibility(View.GONE);
                mapButtonArrow.setVisibility(View.GONE);
                mapButtonDescription.setVisibility(View.GONE);
            } else if (mapIsVisible) {
                // Check if map is visible
                appsButton.setVisibility(View.GONE);
                appsButtonArrow.setVisibility(View.GONE);
                appsButtonDescription.setVisibility(View.GONE);
                mapButton.setVisibility(View.VISIBLE);
                mapButtonArrow.setVisibility(View.VISIBLE);
                mapButtonDescription.setVisibility(View.VISIBLE);
            } else {
                // Push the apps button down when the surrounding NAS is connected
                boolean isSurroundingNasConnected = intent.getBooleanExtra(IS_SURROUNDING_NAS_CONNECTED, true);
                // Defaults to true, so a missing extra also applies the larger top margin.
                if (isSurroundingNasConnected) {
                    ConstraintLayout.LayoutParams lp4 = (ConstraintLayout.LayoutParams) appsButton.getLayoutParams();
                    // Sets a 850 pixel top margin; updateAppsIcon runs later in onCreate and
                    // replaces it through setMargins whenever CoachMarksUtil accepts the apps
                    // position extras.
                    lp4.topMargin = 850;
                    appsButton.setLayoutParams(lp4);
                }
                appsButton.setVisibility(View.VISIBLE);
                appsButtonArrow.setVisibility(View.VISIBLE);
                appsButtonDescription.setVisibility(View.VISIBLE);
                mapButton.setVisibility(View.GONE);
                mapButtonArrow.setVisibility(View.GONE);
                mapButtonDescription.setVisibility(View.GONE);
            }
        }
    }

    private void updateMapIcon(@NonNull Intent intent) {
        // Positioning runs only when CoachMarksUtil accepts the X/Y extras; otherwise the button
        // keeps its layout position, even if setupLayout made it visible.
        if (CoachMarksUtil.isIntentDataEligibleFor(intent, MAP_BUTTON_X_EXTRA, MAP_BUTTON_Y_EXTRA)) {
            int xPosition = intent.getIntExtra(MAP_BUTTON_X_EXTRA, 0);
            int yPosition = intent.getIntExtra(MAP_BUTTON_Y_EXTRA, 0);
            // Subtracted from the Y extra before it becomes a top margin; for example Y 600 with a
            // 72 pixel status bar gives a margin of 528.
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mapButton.getLayoutParams();
            // Right and bottom margins are cleared so only the left and top offsets place the
            // button.
            layoutParams.setMargins(xPosition, yPosition - statusBarHeight, 0, 0);
            mapButton.setLayoutParams(layoutParams);

            // Place the arrow and description once the button has been measured
            ViewTreeObserver viewTreeObserver = mapButton.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Arrow and description are computed from the button's measured size and
                    // position, which exist only once layout has run, hence the pre-draw listener;
                    // the same last argument goes to all four calls.
                    mapButtonArrow.setX(CoachMarksUtil.getArrowXWithTextOnLeft(mapButton, mapButtonArrow, 2));
                    mapButtonArrow.setY(CoachMarksUtil.getArrowYWithTextOnLeft(mapButton, mapButtonArrow, 2));
                    mapButtonDescription.setX(CoachMarksUtil.getDescriptionXWithArrowOnRight(mapButton, mapButtonArrow, mapButtonDescription, 2));
                    mapButtonDescription.setY(CoachMarksUtil.getDescriptionYWithArrowOnRight(mapButton, mapButtonArrow, mapButtonDescription, 2));

                    // The listener removes itself so the placement runs once rather than on every
                    // frame.
                    mapButton.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning false cancels this frame, so the views are not drawn at their old
                    // positions before the new ones apply.
                    return false;
                }
            });
        }
    }

    private void updateAppsIcon(@NonNull Intent intent) {
        // Same flow as the map button, but the arrow sits below the button and the description
        // below the arrow.
        if (CoachMarksUtil.isIntentDataEligibleFor(intent, APPS_BUTTON_X_EXTRA, APPS_BUTTON_Y_EXTRA)) {
            int xPosition = intent.getIntExtra(APPS_BUTTON_X_EXTRA, 0);
            int yPosition = intent.getIntExtra(APPS_BUTTON_Y_EXTRA, 0);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) appsButton.getLayoutParams();
            // Uses the status-bar-adjusted Y; for example Y 900 with a 72 pixel status bar gives a
            // 828 pixel top margin.
            layoutParams.setMargins(xPosition, yPosition - statusBarHeight, 0, 0);
            appsButton.setLayoutParams(layoutParams);

            // Place the arrow and description once the button has been measured
            ViewTreeObserver viewTreeObserver = appsButton.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Computes the arrow first, because both description calls read the arrow's
                    // position.
                    appsButtonArrow.setX(CoachMarksUtil.getArrowXWithTextOnBottom(appsButton, appsButtonArrow, 4));
                    appsButtonArrow.setY(CoachMarksUtil.getArrowYWithTextOnBottom(appsButton, appsButtonArrow, 4));
                    appsButtonDescription.setX(CoachMarksUtil.getDescriptionXWithArrowOnTop(appsButton, appsButtonArrow, appsButtonDescription, 4));
                    appsButtonDescription.setY(CoachMarksUtil.getDescriptionYWithArrowOnTop(appsButton, appsButtonArrow, appsButtonDescription, 4));

                    // One-shot: without removal, every later frame would run this placement again.
                    appsButton.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }
    }

    private void updateSurroundingNasIcon(@NonNull Intent intent) {
        // Positions the plain surrounding NAS icon even when setupLayout hid it; a hidden view
        // still keeps these margins.
        if (CoachMarksUtil.isIntentDataEligibleFor(intent, SURROUNDING_NAS_ICON_X_EXTRA, SURROUNDING_NAS_ICON_Y_EXTRA)) {
            int xPosition = intent.getIntExtra(SURROUNDING_NAS_ICON_X_EXTRA, 0);
            int yPosition = intent.getIntExtra(SURROUNDING_NAS_ICON_Y_EXTRA, 0);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) surroundingNasIcon.getLayoutParams();
            // Top margin is the Y extra minus the status bar height, matching the map and apps
            // targets.
            layoutParams.setMargins(xPosition, yPosition - statusBarHeight, 0, 0);
            surroundingNasIcon.setLayoutParams(layoutParams);

            ViewTreeObserver viewTreeObserver = surroundingNasIcon.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The arrow's X is taken from the icon alone, while its Y also uses the arrow
                    // and a different last argument from the description calls.
                    surroundingNasArrow.setX(CoachMarksUtil.getArrowXWithTextOnRight(surroundingNasIcon));
                    surroundingNasArrow.setY(CoachMarksUtil.getArrowYWithTextOnRight(surroundingNasIcon, surroundingNasArrow, 3));
                    surroundingNasDescription.setX(CoachMarksUtil.getDescriptionXWithArrowOnLeft(surroundingNasIcon, surroundingNasArrow, surroundingNasDescription, 2));
                    surroundingNasDescription.setY(CoachMarksUtil.getDescriptionYWithArrowOnLeft(surroundingNasIcon, surroundingNasArrow, surroundingNasDescription, 2));

                    // Removed before returning so the listener fires only once.
                    surroundingNasIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }
    }

    private void updateEditIcon(@NonNull Intent intent) {
        // Places the edit icon with the arrow below it and the description below the arrow, using
        // the same helpers as the apps button.
        if (CoachMarksUtil.isIntentDataEligibleFor(intent, EDIT_DASHBOARD_ICON_X_EXTRA, EDIT_DASHBOARD_ICON_Y_EXTRA)) {
            int xPosition = intent.getIntExtra(EDIT_DASHBOARD_ICON_X_EXTRA, 0);
            int yPosition = intent.getIntExtra(EDIT_DASHBOARD_ICON_Y_EXTRA, 0);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dashboardEditIcon.getLayoutParams();
            // Y is reduced by the status bar height before it becomes the top margin.
            layoutParams.setMargins(xPosition, yPosition - statusBarHeight, 0, 0);
            dashboardEditIcon.setLayoutParams(layoutParams);

            // Place the arrow and description once the icon has been measured
            ViewTreeObserver viewTreeObserver = dashboardEditIcon.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Reads the icon's measured bounds, so it has to run in the pre-draw callback
                    // after setLayoutParams has taken effect.
                    dashboardEditArrow.setX(CoachMarksUtil.getArrowXWithTextOnBottom(dashboardEditIcon, dashboardEditArrow, 4));
                    dashboardEditArrow.setY(CoachMarksUtil.getArrowYWithTextOnBottom(dashboardEditIcon, dashboardEditArrow, 4));
                    dashboardEditDescription.setX(CoachMarksUtil.getDescriptionXWithArrowOnTop(dashboardEditIcon, dashboardEditArrow, dashboardEditDescription, 4));
                    dashboardEditDescription.setY(CoachMarksUtil.getDescriptionYWithArrowOnTop(dashboardEditIcon, dashboardEditArrow, dashboardEditDescription, 4));

                    dashboardEditIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }
    }

    private void updateConnectionLogsIcon(@NonNull Intent intent) {
        // Places the connection logs icon with the description to its left and the arrow between
        // them.
        if (CoachMarksUtil.isIntentDataEligibleFor(intent, CONNECTION_LOGS_ICON_X_EXTRA, CONNECTION_LOGS_ICON_Y_EXTRA)) {
            int xPosition = intent.getIntExtra(CONNECTION_LOGS_ICON_X_EXTRA, 0);
            int yPosition = intent.getIntExtra(CONNECTION_LOGS_ICON_Y_EXTRA, 0);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) connectionLogsIcon.getLayoutParams();
            // The Y extra is applied as given, without subtracting the status bar height used for
            // the map, apps, surrounding NAS and edit targets.
            layoutParams.setMargins(xPosition, yPosition, 0, 0);
            connectionLogsIcon.setLayoutParams(layoutParams);

            // Place the arrow and description once the icon has been measured
            ViewTreeObserver viewTreeObserver = connectionLogsIcon.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // All four helper calls get the same last argument, so the arrow and
                    // description are computed consistently.
                    connectionLogsArrow.setX(CoachMarksUtil.getArrowXWithTextOnLeft(connectionLogsIcon, connectionLogsArrow, 1));
                    connectionLogsArrow.setY(CoachMarksUtil.getArrowYWithTextOnLeft(connectionLogsIcon, connectionLogsArrow, 1));
                    connectionLogsDescription.setX(CoachMarksUtil.getDescriptionXWithArrowOnRight(connectionLogsIcon, connectionLogsArrow, connectionLogsDescription, 1));
                    connectionLogsDescription.setY(CoachMarksUtil.getDescriptionYWithArrowOnRight(connectionLogsIcon, connectionLogsArrow, connectionLogsDescription, 1));

                    // Runs once; later layout changes do not move the arrow or description again.
                    connectionLogsIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }
    }

    private void updateSpeedGraphIcon(@NonNull Intent intent) {
        // Places the speed graph icon with the description on its left, as the connection logs
        // icon does.
        if (CoachMarksUtil.isIntentDataEligibleFor(intent, SPEED_GRAPH_ICON_X_EXTRA, SPEED_GRAPH_ICON_Y_EXTRA)) {
            int xPosition = intent.getIntExtra(SPEED_GRAPH_ICON_X_EXTRA, 0);
            int yPosition = intent.getIntExtra(SPEED_GRAPH_ICON_Y_EXTRA, 0);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) speedGraphIcon.getLayoutParams();
            // Like connection logs, the Y extra goes straight into the top margin without the
            // status bar adjustment.
            layoutParams.setMargins(xPosition, yPosition, 0, 0);
            speedGraphIcon.setLayoutParams(layoutParams);

            // Place the arrow and description once the icon has been measured
            ViewTreeObserver viewTreeObserver = speedGraphIcon.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The arrow is placed before the description, because the description helpers
                    // read the arrow's position.
                    speedGraphArrow.setX(CoachMarksUtil.getArrowXWithTextOnLeft(speedGraphIcon, speedGraphArrow, 3));
                    speedGraphArrow.setY(CoachMarksUtil.getArrowYWithTextOnLeft(speedGraphIcon, speedGraphArrow, 3));
                    speedGraphDescription.setX(CoachMarksUtil.getDescriptionXWithArrowOnRight(speedGraphIcon, speedGraphArrow, speedGraphDescription, 3));
                    speedGraphDescription.setY(CoachMarksUtil.getDescriptionYWithArrowOnRight(speedGraphIcon, speedGraphArrow, speedGraphDescription, 3));

                    // Removing the listener keeps later frames from moving the arrow and
                    // description again.
                    speedGraphIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }
    }


}
