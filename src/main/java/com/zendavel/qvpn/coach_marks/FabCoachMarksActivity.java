/*
 * Shows an overlay that opens the floating action menu and points an arrow and a text label at its
 * import-from-cloud and add-manually buttons. onCreate inflates the layout, findViews binds the
 * views and opens the menu, and setupLayout places everything once the menu is about to draw.
 * CoachMarksUtil gives each arrow its position; each label is then capped to the space left of its
 * arrow and right-aligned to it, and the import label's position also decides where the close
 * button and welcome text sit.
 */
package com.zendavel.qvpn.coach_marks;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

// This activity explains the functionalities of FloatingActionMenu.
public class FabCoachMarksActivity extends BaseActivity implements View.OnClickListener {
    private FloatingActionMenu fabMenu;
    private FloatingActionButton fabImportFromCloud;
    private FloatingActionButton fabAddManually;
    private TextView importFromCloudText;
    private TextView addManuallyText;
    private ImageView importFromCloudArrow;
    private ImageView addManuallyArrow;
    private Button mCloseButton;
    private TextView mTvWelcomeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fab_coach_marks);
        findViews();
        setupLayout();
    }

    /**
     * Positions are computed only once from the first layout, so instead of redoing them the
     * activity reports RESULT_OK and closes when the configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only the close button uses this listener; it finishes without setResult, so the caller gets
     * RESULT_CANCELED, unlike the configuration-change path.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    // Find and initialize all views
    private void findViews() {
        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        fabImportFromCloud = (FloatingActionButton) findViewById(R.id.fab_importcloud);
        fabAddManually = (FloatingActionButton) findViewById(R.id.fab_manually);
        importFromCloudText = (TextView) findViewById(R.id.tv_import_from_cloud);
        addManuallyText = (TextView) findViewById(R.id.tv_add_manually);
        importFromCloudArrow = (ImageView) findViewById(R.id.import_from_cloud_arrow);
        addManuallyArrow = (ImageView) findViewById(R.id.add_manually_arrow);
        mCloseButton = (Button) findViewById(R.id.close_button);
        mTvWelcomeText = (TextView) findViewById(R.id.tv_welcome);
        mCloseButton.setOnClickListener(this);

        // The menu is opened at once so its item buttons are laid out and visible for the arrows
        // to point at.
        fabMenu.open(false);

        // The body is empty, so this activity runs no code of its own when the menu button is
        // tapped.
        fabMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        fabMenu.clearBackgroundColor();
    }

    // Manually positions all elements according to calculations provided in CoachMarksUtil
    private void setupLayout() {
        // Runs just before the first draw, after layout has sized the buttons; returning false
        // skips that frame so nothing shows in an unplaced spot.
        fabMenu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                importFromCloudArrow.setX(CoachMarksUtil.getArrowXWithTextOnLeft(fabImportFromCloud, importFromCloudArrow,
                        2));
                importFromCloudArrow.setY(CoachMarksUtil.getArrowYWithTextOnLeft(fabImportFromCloud, importFromCloudArrow,
                        2));
                importFromCloudText.setY(CoachMarksUtil.getDescriptionYWithArrowOnRight(fabImportFromCloud, importFromCloudArrow,
                        importFromCloudText, 2));
                addManuallyArrow.setX(CoachMarksUtil.getArrowXWithTextOnLeft(fabAddManually, addManuallyArrow, 3));
                addManuallyArrow.setY(CoachMarksUtil.getArrowYWithTextOnLeft(fabAddManually, addManuallyArrow, 3));
                addManuallyText.setY(CoachMarksUtil.getDescriptionYWithArrowOnRight(fabAddManually, addManuallyArrow,
                        addManuallyText, 3));
                fabMenu.getViewTreeObserver().removeOnPreDrawListener(this);
                // Arrow X must already be set above, because the label may be at most as wide as
                // the space left of its arrow; an arrow at x=600 caps the text at 600 px.
                importFromCloudText.setMaxWidth((int) importFromCloudArrow.getX());
                importFromCloudText.setText(ResUtils.getString(FabCoachMarksActivity.this, R.string.import_help_coach_marks));
                importFromCloudText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Not removed, so after every layout the label's right edge is pinned to
                        // the arrow: with the arrow at 600 and a 400 px wide label, x becomes 200.
                        importFromCloudText.setX(importFromCloudArrow.getX() - importFromCloudText.getWidth());
                        float textTopBottomPadding = ResUtils.getDimen(R.dimen.padding_top_btm_tv);
                        // Puts the close button above the import label with padding between; e.g.
                        // label y 1400, button height 120 and padding 24 give 1256.
                        float closeButtonYPosition = importFromCloudText.getY() - mCloseButton.getHeight() - textTopBottomPadding;

                        // Keep the close button no lower than the middle of the screen.
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int maxHeight = metrics.heightPixels / 2;

                        // On a 1920 px tall display the cap is 960, so 1256 is pulled up to 960.
                        mCloseButton.setY(Math.min(closeButtonYPosition, maxHeight));
                        // The welcome text is stacked directly above the close button's final
                        // position.
                        mTvWelcomeText.setY(mCloseButton.getY() - mTvWelcomeText.getHeight());
                    }
                });
                addManuallyText.setMaxWidth((int) addManuallyArrow.getX());
                addManuallyText.setText(ResUtils.getString(FabCoachMarksActivity.this, R.string.add_nas_manually_help_coach_marks));
                addManuallyText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        addManuallyText.setX(addManuallyArrow.getX() - addManuallyText.getWidth());
                    }
                });
                return false;
            }
        });

    }
}
