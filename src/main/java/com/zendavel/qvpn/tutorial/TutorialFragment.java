package com.zendavel.qvpn.tutorial;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.fragment.BaseFragment;
import com.zendavel.qvpn.utils.ScreenUtils;

/**
 * One tutorial page. Its image, title and tips resource IDs come from the arguments, so create it
 * through getTutorialFragment.
 */
public class TutorialFragment extends BaseFragment {
    public static final String MSG_IMAGE_ID = "MSG_IMAGE_ID";
    public static final String MSG_TITLE_ID = "MSG_TITLE_ID";
    public static final String MSG_TIPS_ID = "MSG_TIPS_ID";

    @BindView(R.id.ivTutorial) ImageView imageView;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvTips) TextView tvTips;
    @BindView(R.id.ll_tutorial_details) LinearLayout mLLTutorialDetails;

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.widget_tutorial_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tablets center the details both ways; other screens keep them at the top, centered
        // horizontally.
        if (mLLTutorialDetails != null) {
            mLLTutorialDetails.setGravity(ScreenUtils.isTablet() ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        }
        // Arguments must be set before the view is created; a missing key reads as 0, which is not
        // a valid resource ID.
        imageView.setImageResource(getArguments().getInt(MSG_IMAGE_ID));
        tvTitle.setText(getArguments().getInt(MSG_TITLE_ID));
        // Lets long tips text scroll inside the TextView instead of being cut off.
        tvTips.setMovementMethod(new ScrollingMovementMethod());
        tvTips.setText(getArguments().getInt(MSG_TIPS_ID));
        setupTutorialImage(imageView);
    }

    private void setupTutorialImage(final ImageView imageView) {
        // GetWidth/GetHeight will be 0 before View is drawn. Wait until next draw to get true size
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Make the image view a square sized by its smaller side
                int startLen = imageView.getWidth() < imageView.getHeight() ? imageView.getWidth() : imageView.getHeight();
                // Example: a 600 by 400 px view becomes a 400 by 400 px square, centered, with the
                // same margin on all four sides.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(imageView.getLayoutParams());
                param.width = startLen;
                param.height = startLen;
                param.gravity = Gravity.CENTER;

                int margin = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.tutorial_image_horz_margin);
                param.setMargins(margin, margin, margin, margin);

                imageView.setLayoutParams(param);
                // Remove the listener so it won't keep firing after we get the size
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);

                // Return true so OS will continue with finishing the draw pass
                // We're just interested in the measurements, we don't actually care if the item gets drawn
                return true;
            }
        });
    }

    /**
     * The IDs are stored in the argument Bundle, so the page content survives the system
     * recreating the fragment.
     */
    public static TutorialFragment getTutorialFragment(int imageId, int titleId, int tipsId) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle(3);
        args.putInt(MSG_IMAGE_ID, imageId);
        args.putInt(MSG_TITLE_ID, titleId);
        args.putInt(MSG_TIPS_ID, tipsId);
        fragment.setArguments(args);
        return fragment;
    }
}
