package com.lanmetro.base.ui.activity.qid;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.common.library.datastruct.QCL_Server;

/**
 * Hosts the QID sign-in fragment that the subclass supplies. The fragment gets the launching
 * Intent in its arguments under "Intent".
 */
public abstract class QBU_QidLogin extends QBU_Toolbar {

    protected abstract Fragment getQidLoginFragment();

    /**
     * The server the signed-in QID must own, or null for none.
     */
    protected abstract QCL_Server getTargetServer();

    /**
     * The QID to sign in with, or "" for any.
     */
    protected abstract String getAssignedQid();

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        Fragment fragment = getQidLoginFragment();
        Bundle args = new Bundle();
        args.putParcelable("Intent", getIntent());
        fragment.setArguments(args);
        replaceFragmentToMainContainer(fragment);
        setActionBarDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }
}
