package com.lanmetro.base.ui.activity.startupwizard.privacy;

import android.view.ViewGroup;

import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;

/**
 * Privacy page of the startup wizard. The app's subclass supplies the page and says which privacy
 * items it covers; once the page is shown in the first-run flow, those items count as confirmed.
 */
public abstract class QBU_PrivacyFragment extends QBU_BaseFragment {

    protected boolean mIsFromInit = false;

    public abstract boolean supportMyQNAPcloud();

    public abstract boolean supportCrashReport();

    public void setFromInit(boolean isFromInit) {
        mIsFromInit = isFromInit;
    }

    @Override
    protected boolean init(ViewGroup rootView) {
        if (mIsFromInit) {
            if (supportMyQNAPcloud()) {
                QCL_PrivacyUtil.setAlreadyCheckPrivacy(getActivity(), QCL_PrivacyUtil.FUNC_BIT_PRIVACY_MYQNAPCLOUD);
            }
            if (supportCrashReport()) {
                QCL_PrivacyUtil.setAlreadyCheckPrivacy(getActivity(), QCL_PrivacyUtil.FUNC_BIT_PRIVACY_CRASHREPORT);
            }
        }
        return true;
    }
}
