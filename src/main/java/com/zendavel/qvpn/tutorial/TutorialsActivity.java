/*
 * Runs the tutorial pager, building one page descriptor, one step-indicator button and one
 * fragment per page, then keeping the pager, the indicators and the Start/Skip label in step. A
 * page change arrives either from a tapped indicator (onClick, which also moves the pager) or from
 * a swipe (onPageSelected, which only restyles). The Start/Skip view leads on to region selection
 * on the first region launch, otherwise straight to the device client screen, clearing the
 * first_launch preference. Opened with About_Screen set to true, it shows a toolbar with a back
 * arrow and hides the Start/Skip view.
 */
package com.zendavel.qvpn.tutorial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.manageqid.QIDRegionSelectionActivity;
import com.zendavel.qvpn.manageqid.RegionUtils;
import com.zendavel.qvpn.qnapcloud.QvpnDeviceClientActivity;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

public class TutorialsActivity extends TopBarActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.pagerTutorial) ViewPager vpTutorials;
    @BindView(R.id.llBtnStepList) LinearLayout btnStepListView;
    @BindView(R.id.tvStart) TextView tvStart;
    /**
     * Despite the name, this is the request code: it is passed to startActivityForResult and
     * matched against requestCode in onActivityResult.
     */
    public static final int REGION_ID_RESULT_CODE = 1;

    private TutorialPagerAdapter mTutorialPagerAdapter;
    /**
     * Index i holds the indicator for page i; each button's tag carries that same index.
     */
    private List<ImageButton> mStepImageButtonList;
    private List<TutorialPageInfo> mTutorialPageInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasExtra is checked first so getExtras() has a bundle when getBoolean runs; an extra
        // that is present but false still takes the plain branch.
        if (getIntent().hasExtra("About_Screen") && getIntent().getExtras().getBoolean("About_Screen")) {
            setContentViewWithToolbar(R.layout.tutorials_layout);
            setLeftIcon(R.drawable.left_arrow, BackIconClickListener.newInstance(this));
            updateTitle(R.string.introduction);
            tvStart.setVisibility(View.GONE);
        } else {
            setContentView(R.layout.tutorials_layout);
            ButterKnife.bind(this);
        }
        // Applies the system bar insets as margins on the root layout and returns CONSUMED, so
        // child views receive no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.tutorials_relative_layout), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v,WindowInsetsCompat insets) {
                Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                mlp.leftMargin = systemBarInsets.left;
                mlp.bottomMargin = systemBarInsets.bottom;
                mlp.rightMargin = systemBarInsets.right;
                mlp.topMargin = systemBarInsets.top;
                v.setLayoutParams(mlp);
                return WindowInsetsCompat.CONSUMED;
            }
        });
        initViews();
    }

    @Override
    public void onClick(View view) {
        // Every other clicked view is taken to be a step indicator, whose tag holds the Integer
        // page index set in initStepButtons.
        if (view.getId() == R.id.tvStart) {
            onStartBtnClicked();
        } else {
            int tag = (Integer)view.getTag();
            onStepBtnClicked(tag, true);
        }
    }

    /**
     * isSelectPage is true for indicator taps, which must move the pager, and false from
     * onPageSelected, where the pager is already there; out-of-range positions do nothing.
     */
    private void onStepBtnClicked(int position, boolean isSelectPage) {
        if (position < 0 || position >= mTutorialPageInfoList.size()) {
            return;
        }
        if(isSelectPage) {
            vpTutorials.setCurrentItem(position,true);
        }
        // The label is only restyled while visible, so in About mode, where it is GONE, only the
        // indicators change.
        if (tvStart != null && tvStart.getVisibility() == View.VISIBLE) {
            // With six pages, position 5 shows Start with its icon and highlight colour, and
            // positions 0 to 4 show a plain grey Skip.
            if (position == mTutorialPageInfoList.size() - 1) {
                tvStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tut_start_btn, 0);
                int padding = ResUtils.getDimen(this, R.dimen.filter_icon_padding);
                tvStart.setCompoundDrawablePadding(padding);
                tvStart.setTextColor(ResUtils.getColor(this, R.color.colorPrimaryLight));
                tvStart.setText(R.string.start);
            } else {
                tvStart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvStart.setTextColor(ResUtils.getColor(this, R.color.c9_dusty_gray));
                tvStart.setText(R.string.skip);
            }
        }

        // Update pager buttons
        for (int i = 0; i < mStepImageButtonList.size(); i++) {
            ImageButton ib = mStepImageButtonList.get(i);
            if (ib != null) {
                // Exactly one indicator, the one for the current position, gets the dark image;
                // all others are reset to light.
                ib.setImageResource((i == position) ? R.drawable.step_pager_dark : R.drawable.step_pager_light);
            }
        }
    }

    private void onStartBtnClicked() {
        // On the first region launch, region selection opens first and the region is marked as
        // checked straight after launching it, so a later Start goes directly to the app.
        if (RegionUtils.isRegionFirstLaunch(this)) {
            Intent intent = new Intent(this, QIDRegionSelectionActivity.class);
            intent.putExtra(RegionUtils.getREGION_PAGE_TYPE(), RegionUtils.getREGION_PAGE_TYPE_INIT());
            startActivityForResult(intent, REGION_ID_RESULT_CODE);
            RegionUtils.setAlreadyCheckRegion(this);
        } else {
            startApplication();
        }
    }

    private void startApplication() {
        startActivity(QvpnDeviceClientActivity.createIntent(this));
        // Clears the first_launch flag, and finish removes the tutorial so back does not return to
        // it.
        SharedPrefManager.setPreferenceValue(this, "first_launch", false);
        finish();
    }

    private void initViews() {
        tvStart.setOnClickListener(this);
        // Must run first, because the step buttons and the fragments are both sized from
        // mTutorialPageInfoList.
        initTutorialsInfo();
        initStepButtons();
        List<TutorialFragment> tutFragmentsList = getTutorialFragments(mTutorialPageInfoList);
        mTutorialPagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), tutFragmentsList);
        vpTutorials.setAdapter(mTutorialPagerAdapter);
        vpTutorials.setPageTransformer(true, new TutorialsDepthPageTransformer());
        vpTutorials.addOnPageChangeListener(this);
        // Sets the indicator and label state for page 0 directly; later pages get theirs through
        // onPageSelected.
        onStepBtnClicked(0, true);
    }

    private List<TutorialFragment> getTutorialFragments(List<TutorialPageInfo> tutorialPageInfoList) {
        List<TutorialFragment> tutorialFragmentList = new ArrayList<>(tutorialPageInfoList.size());
        for (int i=0; i<tutorialPageInfoList.size(); i++) {
            TutorialPageInfo info = tutorialPageInfoList.get(i);
            tutorialFragmentList.add(TutorialFragment.getTutorialFragment(info.getPageImageId(),
                    info.getPageTitleId(), info.getPageTipsId()));
        }
        return tutorialFragmentList;
    }

    private void initStepButtons() {
        mStepImageButtonList = new ArrayList<>();
        // A weight sum equal to the page count, with weight 1 per button, splits the row evenly,
        // e.g. six indicators each take a sixth.
        btnStepListView.setWeightSum(mTutorialPageInfoList.size());
        for (int i=0; i<mTutorialPageInfoList.size(); i++) {
            ImageButton button = new ImageButton(this);
            button.setImageResource(R.drawable.step_pager_light);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // The index stored here is what onClick casts back to pick the page.
            button.setTag(i);
            button.setOnClickListener(this);
            btnStepListView.addView(button);
            mStepImageButtonList.add(button);
        }
    }

    /**
     * Counts upward from 0 until getTutorialPageInfo returns null, so the page count is set by the
     * switch cases, six here; a gap in the case numbers would end the list early.
     */
    private void initTutorialsInfo() {
        mTutorialPageInfoList = new ArrayList<>();
        for (int i = 0; ; i++) {
            TutorialPageInfo tutorialPageInfo = getTutorialPageInfo(i);
            if (tutorialPageInfo == null) {
                break;
            }
            mTutorialPageInfoList.add(tutorialPageInfo);
        }
    }

    /**
     * The default null is the end marker that stops initTutorialsInfo.
     */
    private TutorialPageInfo getTutorialPageInfo(int pageId) {
        switch (pageId) {
            case 0:
                return new TutorialPageInfo(R.drawable.tut_image_one, R.string.tutorial_title_page1, R.string.tutorial_detail_page1);
            case 1:
                return new TutorialPageInfo(R.drawable.tut_image_two, R.string.tutorial_title_page2, R.string.tutorial_detail_page2);
            case 2:
                return new TutorialPageInfo(R.drawable.tut_image_three, R.string.tutorial_title_page3, R.string.tutorial_detail_page3);
            case 3:
                return new TutorialPageInfo(R.drawable.tut_image_four, R.string.tutorial_title_page4, R.string.tutorial_detail_page4);
            case 4:
                return new TutorialPageInfo(R.drawable.tut_image_five, R.string.tutorial_title_page5, R.string.tutorial_detail_page5);
            case 5:
                return new TutorialPageInfo(R.drawable.tut_image_six, R.string.tutorial_title_page6, R.string.tutorial_detail_page6);
            default:
                return null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int position) {
        // The swipe path: the pager has already moved, so only the label and the indicators are
        // updated.
        onStepBtnClicked(position, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a cancelled region selection, goes on to startApplication.
        if(requestCode == REGION_ID_RESULT_CODE) {
            startApplication();
        }
    }
}
