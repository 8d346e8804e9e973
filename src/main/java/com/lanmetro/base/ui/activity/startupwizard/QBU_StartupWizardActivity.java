/*
 * Runs a wizard that shows one page at a time from a list of page ids, 1 for region and 2 for
 * privacy. Each step fills the main container with one fragment, and a single action button reads
 * Next or Done. initMainFrameControl takes the list from the STARTUP_SPECIAL_PAGE extra or builds
 * it from supportRegion and supportPrivacy. In init mode it drops pages with nothing to show, then
 * displays the first fragment. mCurrentPos is a shared cursor that only getNextDisplayFragment
 * advances. The button label and updateBackStatus compare it with the list's last index. In init
 * mode a back press sends the user to the home screen instead of leaving, except on the last or
 * only page.
 */
package com.lanmetro.base.ui.activity.startupwizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.startupwizard.privacy.QBU_PrivacyFragment;
import com.lanmetro.base.ui.activity.startupwizard.region.QBU_RegionFragment;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class QBU_StartupWizardActivity extends QBU_Toolbar {

    public static final String STARTUP_IS_INIT = "STARTUP_IS_INIT";
    public static final String STARTUP_SPECIAL_PAGE = "STARTUP_SPECIAL_PAGE";
    /**
     * The extra is read with a default of true, so a launch without STARTUP_IS_INIT runs in init
     * mode.
     */
    private boolean isFromInit = false;

    private TextView mActionBtn = null;
    // page ids: 1 = region, 2 = privacy
    private List<Integer> mPageIds = new ArrayList<Integer>();
    /**
     * -1 means no page is shown yet. The first getNextDisplayFragment call moves it to 0.
     */
    private int mCurrentPos = -1;

    private boolean mSupportBack = true;

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        try
        {
            mActionBtn = (TextView)findViewById(R.id.textView_ActionBtn);
            Intent intent = getIntent();
            Fragment first = null;
            if(intent != null)
            {
                isFromInit = intent.getBooleanExtra(STARTUP_IS_INIT, true);
                // The extra must be an ArrayList of Integer. Any other serializable type throws a
                // ClassCastException, which the outer catch absorbs.
                mPageIds = (ArrayList<Integer>)intent.getSerializableExtra(STARTUP_SPECIAL_PAGE);
                if(mPageIds == null)
                {
                    mPageIds = new ArrayList<Integer>();

                    if(supportRegion())
                        mPageIds.add(1);

                    if(supportPrivacy())
                        mPageIds.add(2);
                }

                removeNecessaryPage();
                // Resets the cursor so the search for the first page starts at index 0.
                mCurrentPos = -1;
                first = getNextDisplayFragment();
                Bundle args = new Bundle();
                // The whole launch intent is passed only to the first fragment. The region
                // fragment reads its mode from it under the "Intent" key.
                args.putParcelable("Intent", intent);
                if(first != null)
                    first.setArguments(args);
            }

            if(mActionBtn != null)
            {
                if(mPageIds != null && mPageIds.size() > 1)
                {
                    // The label is computed after the cursor has moved. With ids [1,2], position 0
                    // gives Next. If page 1 was skipped and position is 1, it gives Done.
                    mActionBtn.setText(mCurrentPos == mPageIds.size()-1?R.string.done:R.string.qbu_next);
                }
                else
                {
                    mActionBtn.setText(R.string.done);
                }

                if(findViewById(R.id.linearLayout_ActionBtn)!=null) {
                    findViewById(R.id.linearLayout_ActionBtn).setOnClickListener(nextbtnEvent);
                }
            }

            if (findViewById(R.id.linearLayout_ActionArea) != null) {
                // The action area is shown only in init mode.
                findViewById(R.id.linearLayout_ActionArea).setVisibility(isFromInit?View.VISIBLE:View.GONE);
            }

            if(first != null){
                replaceFragmentToMainContainer(first);
            }
            else {
                // Nothing to show, for example when every page was pruned, so the wizard closes at
                // once.
                finish();
            }
            updateBackStatus();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return true;

    }

    // Keeps only the pages that still have something to show
    private void removeNecessaryPage() {
        try {
            // Pages are pruned only in init mode. Each id is tested by building its fragment
            // through getFragmentByCondition. For example, [1,2] with the region already chosen
            // and privacy already answered becomes empty.
            if (isFromInit && mPageIds != null && mPageIds.size() > 0) {
                List<Integer> exist_pages = new ArrayList<Integer>();
                int page = 1;
                try {
                    for (int i = 0; i < mPageIds.size(); i++) {
                        page = mPageIds.size() > i?mPageIds.get(i):1;
                        Fragment f = getFragmentByCondition(page);
                        if (f != null) {
                            exist_pages.add(page);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The list is cleared and refilled in place. If the loop throws partway, only the
                // pages checked before the failure are kept.
                mPageIds.clear();
                mPageIds.addAll(exist_pages);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void updateBackStatus()
    {
        // In init mode with [1,2], back is blocked at position 0 and allowed at position 1.
        // Outside init mode it is always allowed and the up arrow is shown.
        mSupportBack = true;
        if(isFromInit)
        {
            mSupportBack = false;
            if(mPageIds.size() == 1 || mCurrentPos == mPageIds.size() - 1)
                mSupportBack = true;
        }
        setActionBarDisplayHomeAsUpEnabled(!isFromInit);
    }

    @Override
    protected boolean processBackPressed() {
        if(!mSupportBack)
        {
            // Consumes the back press, so the wizard activity stays alive behind the home screen.
            bringAPPtoHome();
            return true;
        }
        return false;

    }

    private void bringAPPtoHome(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public int getIdMainContainerView() {
        return R.id.content_container;
    }

    @Override
    protected int getIdMainContentLayout() {
        return R.layout.qbu_layout_startupwizard;
    }

    private View.OnClickListener nextbtnEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Chooses the action by comparing the button's text with the localized done string, so
            // the label set elsewhere drives this choice.
            if(mActionBtn.getText().toString().equals(getString(R.string.done)))
            {
                finish();
            }
            else
            {
                Fragment f = getNextDisplayFragment();
                if (f != null) {
                    replaceFragmentToMainContainer(f);
                    if (mActionBtn != null) {
                        mActionBtn.setText(mCurrentPos == mPageIds.size()-1?R.string.done:R.string.qbu_next);
                        mActionBtn.setOnClickListener(nextbtnEvent);
                    }
                    updateBackStatus();
                } else {
                    finish();
                }
            }
        }
    };

    public Fragment getNextDisplayFragment() {
        Fragment f = null;
        try
        {
            // Skips ids whose fragment is null and stops at the last index. If nothing is left it
            // returns null, with the cursor at the last index.
            while(f == null && mCurrentPos < (mPageIds.size()-1)) {
                mCurrentPos++;
                int page = mPageIds.size()>mCurrentPos?mPageIds.get(mCurrentPos):1;
                f = getFragmentByCondition(page);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return f;
    }

    public Fragment getFragmentByCondition(int page)
    {
        Fragment f = null;
        switch (page) {
            // Unknown ids give no fragment, so they are skipped and also pruned.
            default:
                f = null;
                break;
            case 1:
                // The region page is shown on the region's first launch, or always outside init
                // mode.
                if(QCL_RegionUtil.isRegionFirstLaunch(this) || !isFromInit)
                    f = new QBU_RegionFragment();
                break;
            case 2:
                f = getPrivacyFragment();
                if(f != null){
                    boolean is_amy_first_launch = false;
                    // The privacy page is kept if any item the fragment supports (1L, 2L) is still
                    // on first launch, or always outside init mode.
                    if(((QBU_PrivacyFragment)f).supportMyQNAPcloud())
                        is_amy_first_launch = QCL_PrivacyUtil.isAmyPrivacyFirstLaunch(this, 1L);
                    if (((QBU_PrivacyFragment)f).supportCrashReport())
                        is_amy_first_launch |= QCL_PrivacyUtil.isAmyPrivacyFirstLaunch(this, 2L);
                    if(is_amy_first_launch || !isFromInit) {
                        ((QBU_PrivacyFragment)f).setFromInit(isFromInit);
                    }
                    else
                    {
                        f = null;
                    }
                }
                break;
        }
        return f;
    }

    protected abstract Fragment getPrivacyFragment();
    protected abstract boolean supportPrivacy();
    protected abstract boolean supportRegion();

}
