/*
 * Login activity subclass that supplies a QBW_QidLoginFragment, reports no target server and an
 * empty assigned QID, and exposes these protected hooks plus beforeActivityFinished through public
 * callback methods.
 */
package com.lanmetro.base.wrapper.qid;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.activity.qid.QBU_QidLogin;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;

public class QBW_QidLogin extends QBU_QidLogin {
    public static final String DEBUG_TAG = "[QBW]---";

    private QBW_QidLoginFragment mQidFragment = null;

    public static final int RESULT_CODE_TARGET_SERVER_MATCH = 10;
    public static final int RESULT_CODE_TARGET_SERVER_NOT_MATCH = 11;

    @Override
    protected Fragment getQidLoginFragment() {
        // A new fragment is created on each call, and mQidFragment keeps only the latest one.
        mQidFragment = new QBW_QidLoginFragment();
        return mQidFragment;
    }

    @Override
    protected QCL_Server getTargetServer(){
        return null;
    }

    @Override
    protected String getAssignedQid(){
        return "";
    }

    protected void beforeActivityFinished(){
        DebugLog.log(DEBUG_TAG + "QBW_QidLogin beforeActivityFinished()");
    }

    public QCL_Server getTargetServerCallback() {
        return getTargetServer();
    }
    public String getAssignedQidCallback() {
        return getAssignedQid();
    }
    public void beforeActivityFinishedCallBack() {
        beforeActivityFinished();
    }
}
