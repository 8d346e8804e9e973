/*
 * Shows the coach-marks overlay for the device client screen, with arrows and labels pointing at
 * the navigation icon, an optional cloud icon and three floating menu buttons for import from
 * cloud, add manually and discover. The launching intent supplies the on-screen coordinates of the
 * two icons and a tab number. handleTabs hides the cloud group when the tab is 0 or missing, and
 * setupLayout registers one-shot pre-draw listeners that copy the icon coordinates and derive
 * every arrow and label position through CoachMarksUtil. The overlay closes on a close-button tap,
 * or with RESULT_OK on any configuration change.
 */
package com.zendavel.qvpn.coach_marks;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavel.floatingactionbutton.FloatingActionButton;
import com.zendavel.floatingactionbutton.FloatingActionMenu;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BaseActivity;
import com.zendavel.qvpn.utils.ResUtils;

public class QvpnDeviceClientCoachMarksActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each highlighted element is paired with an arrow image and a description text, and the arrow
     * is always placed before the text that depends on it.
     */
    private ImageView navigationIcon;
    private ImageView cloudIcon;
    private TextView cloudIconDescription;
    private TextView navigationIconDescription;
    private ImageView cloudIconArrow;
    private ImageView navigationIconArrow;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabImportFromCloud;
    private FloatingActionButton fabAddManually;
    private FloatingActionButton fabDiscover;
    private TextView importFromCloudText;
    private TextView addManuallyText;
    private TextView discoverText;
    private ImageView importFromCloudArrow;
    private ImageView addManuallyArrow;
    private ImageView discoverArrow;
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qvpn_device_client_coach_marks);
        findViews();
        // handleTabs reads the same intent before setupLayout runs, so the cloud group is already
        // hidden when positions are computed.
        handleTabs(getIntent());
        setupLayout(getIntent());
    }

    /**
     * Positions are calculated only once from the launch extras, so a configuration change closes
     * the overlay with RESULT_OK instead of recomputing them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setResult(RESULT_OK);
        finish();
    }

    private void handleTabs(Intent extras) {
        // A missing "tab" extra reads as 0, so by default the cloud icon, its arrow and its
        // description are all hidden; any other value leaves them as laid out.
        int tab = extras.getIntExtra("tab", 0);
        if (tab == 0) {
            cloudIcon.setVisibility(View.GONE);
            cloudIconArrow.setVisibility(View.GONE);
            cloudIconDescription.setVisibility(View.GONE);
        }
    }

    private void findViews() {
        navigationIcon = (ImageView) findViewById(R.id.toolbar_left_icon);
        cloudIcon = (ImageView) findViewById(R.id.cloud_icon);
        cloudIconDescription = (TextView) findViewById(R.id.cloud_description);
        navigationIconDescription = (TextView) findViewById(R.id.navigation_menu_description);
        cloudIconArrow = (ImageView) findViewById(R.id.cloud_arrow);
        navigationIconArrow = (ImageView) findViewById(R.id.navigation_arrow);
        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        fabImportFromCloud = (FloatingActionButton) findViewById(R.id.fab_importcloud);
        fabAddManually = (FloatingActionButton) findViewById(R.id.fab_manually);
        fabDiscover = (FloatingActionButton) findViewById(R.id.fab_discover);
        importFromCloudText = (TextView) findViewById(R.id.tv_import_from_cloud);
        addManuallyText = (TextView) findViewById(R.id.tv_add_manually);
        discoverText = (TextView) findViewById(R.id.tv_discover);
        importFromCloudArrow = (ImageView) findViewById(R.id.import_from_cloud_arrow);
        addManuallyArrow = (ImageView) findViewById(R.id.add_manually_arrow);
        discoverArrow = (ImageView) findViewById(R.id.discover_arrow);
        closeButton = (Button) findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        // Opening the menu right away lays out its three item buttons so the pre-draw pass can aim
        // arrows at them; the empty click listener below means this activity runs no code of its
        // own on a menu-button tap.
        fabMenu.open(false);
        fabMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        fabMenu.clearBackgroundColor();
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    private void setupLayout(final Intent intent) {
        // The icon is swapped to the hamburger drawable before it is moved to the coordinates
        // passed in.
        navigationIcon.setImageResource(R.drawable.hamburger);
        navigationIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Missing coordinate extras default to 0; the Y value is shifted up by
                // CoachMarksUtil.getTotalOffset(true), so navigationIconY 210 with an offset of 75
                // puts the icon at 135.
                navigationIcon.setX(intent.getIntExtra("navigationIconX", 0));
                navigationIcon.setY(intent.getIntExtra("navigationIconY", 0) - CoachMarksUtil.getTotalOffset(true));
                // The arrow and then the description are computed from the icon's new position, so
                // these lines must stay after the two setters above.
                navigationIconArrow.setX(CoachMarksUtil.getArrowXWithTextOnRight(navigationIcon));
                navigationIconArrow.setY(CoachMarksUtil.getArrowYWithTextOnRight(navigationIcon, navigationIconArrow, 2));
                navigationIconDescription.setX(CoachMarksUtil.getDescriptionXWithArrowOnLeft(navigationIcon, navigationIconArrow, navigationIconDescription, 2));
                navigationIconDescription.setY(CoachMarksUtil.getDescriptionYWithArrowOnLeft(navigationIcon, navigationIconArrow, navigationIconDescription, 2));
                // Removing the listener makes this run once; returning false cancels that frame so
                // the first visible frame already has the icon in place.
                navigationIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        cloudIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Same pattern as the navigation icon, using the cloud extras; the arrow and
                // description take their positions from the icon just moved.
                cloudIcon.setX(intent.getIntExtra("cloudIconX", 0));
                cloudIcon.setY(intent.getIntExtra("cloudIconY", 0) - CoachMarksUtil.getTotalOffset(true));
                cloudIconArrow.setX(CoachMarksUtil.getArrowXWithTextOnBottom(cloudIcon, cloudIconArrow, 4));
                cloudIconArrow.setY(CoachMarksUtil.getArrowYWithTextOnBottom(cloudIcon, cloudIconArrow, 4));
                cloudIconDescription.setX(CoachMarksUtil.getDescriptionXWithArrowOnTop(cloudIcon, cloudIconArrow, cloudIconDescription, 4));
                cloudIconDescription.setY(CoachMarksUtil.getDescriptionYWithArrowOnTop(cloudIcon, cloudIconArrow, cloudIconDescription, 4));
                cloudIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        fabMenu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Only Y is set for each label here; its X depends on its measured width and is
                // set later in a layout listener.
                importFromCloudArrow.setX(CoachMarksUtil.getArrowXWithTextOnLeft(fabImportFromCloud, importFromCloudArrow, 2));
                importFromCloudArrow.setY(CoachMarksUtil.getArrowYWithTextOnLeft(fabImportFromCloud, importFromCloudArrow, 2));
                importFromCloudText.setY(CoachMarksUtil.getDescriptionYWithArrowOnRight(fabImportFromCloud, importFromCloudArrow, importFromCloudText, 2));
                addManuallyArrow.setX(CoachMarksUtil.getArrowXWithTextOnLeft(fabAddManually, addManuallyArrow, 3));
                addManuallyArrow.setY(CoachMarksUtil.getArrowYWithTextOnLeft(fabAddManually, addManuallyArrow, 3));
                addManuallyText.setY(CoachMarksUtil.getDescriptionYWithArrowOnRight(fabAddManually, addManuallyArrow, addManuallyText, 3));
                discoverArrow.setX(CoachMarksUtil.getArrowXWithTextOnLeft(fabDiscover, discoverArrow, 3));
                discoverArrow.setY(CoachMarksUtil.getArrowYWithTextOnLeft(fabDiscover, discoverArrow, 3));
                discoverText.setY(CoachMarksUtil.getDescriptionYWithArrowOnRight(fabDiscover, discoverArrow, discoverText, 3));
                fabMenu.getViewTreeObserver().removeOnPreDrawListener(this);
                // The arrow X set above caps the label width; an arrow at x=600 limits the text to
                // 600 px so it fits to the arrow's left.
                importFromCloudText.setMaxWidth((int) importFromCloudArrow.getX());
                importFromCloudText.setText(ResUtils.getString(QvpnDeviceClientCoachMarksActivity.this,R.string.import_help_coach_marks));
                importFromCloudText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Stays registered, so after every layout the label's right edge is pinned
                        // to the arrow again: an arrow at 600 and a 400 px wide label give x=200.
                        importFromCloudText.setX(importFromCloudArrow.getX() - importFromCloudText.getWidth());
                    }
                });
                addManuallyText.setMaxWidth((int) addManuallyArrow.getX());
                addManuallyText.setText(ResUtils.getString(QvpnDeviceClientCoachMarksActivity.this,R.string.add_nas_manually_help_coach_marks));
                addManuallyText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        addManuallyText.setX(addManuallyArrow.getX() - addManuallyText.getWidth());
                    }
                });
                // The discover label follows the same width cap and right alignment as the other
                // two.
                discoverText.setMaxWidth((int) discoverArrow.getX());
                discoverText.setText(ResUtils.getString(QvpnDeviceClientCoachMarksActivity.this,R.string.discover_help_coach_marks));
                discoverText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        discoverText.setX(discoverArrow.getX() - discoverText.getWidth());
                    }
                });
                // False cancels this frame; with the listener already removed, the next frame
                // draws the arrows in place.
                return false;
            }
        });


    }
}
