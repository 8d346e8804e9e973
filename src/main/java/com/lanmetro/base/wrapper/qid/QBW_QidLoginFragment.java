/*
 * Runs the cloud-ID sign-in screen. Once the base class reports its web view finished, a
 * background thread exchanges mAccessToken for a qid through mVlinkController and stores the qid
 * record. It then fetches the account's own and shared cloud devices and reconciles them with the
 * locally saved server list. When the hosting QBW_QidLogin supplies a target server, that server
 * and the other servers already tied to this qid are matched and updated; otherwise the whole
 * server list is rebuilt by merging. Outcomes are reported on the UI thread by hiding the loading
 * bar through mProgressHandler and then showing a dialog or setting an activity result. App id,
 * key and redirect URL come from an asset file read in onCreate, so their getters return empty
 * strings until then.
 */
package com.lanmetro.base.wrapper.qid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo;
import com.lanmetro.base.ui.activity.qid.QBU_QidLoginFragment;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.login.QCL_CloudInfo;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fields are written by the worker threads started in onWebViewFinished and showQidExistDlg, then
 * read by the UI-thread runnables those threads post.
 */
public class QBW_QidLoginFragment extends QBU_QidLoginFragment {
    QBW_QidController mQidController;
    VlinkController1_1 mVlinkController;
    Activity mActivity = null;
    /**
     * Stays null when the hosting activity is not a QBW_QidLogin; target-server mode and the
     * assigned-qid check then never apply.
     */
    QBW_QidLogin qidLoginActivity = null;
    Thread mGetQidThread = null;
    /**
     * These five values keep their empty defaults if the asset file is missing or lacks the
     * matching key.
     */
    private String mAppPackageName= "";
    private String mAppName = "";
    private String mAppId="";
    private String mAppKey="";
    private String mRedUrl="";
    /**
     * Default used when the asset file has no fetch_qidinfo_version line or its value is empty.
     */
    private int mFetchQidInfoVerion = 3;
    /**
     * Rebuilt from scratch on each mergeCloudDeviceListToServerList call before it is written back
     * through mServerController.
     */
    private ArrayList<QCL_Server> mQclServerList = null;
    private QBW_ServerController mServerController;
    /**
     * Set only in target-server mode; it chooses between the match result code and
     * showServerNotMatchDlg.
     */
    boolean mIsTargetServerMatch = false;
    /**
     * Both flags record whether the matching device-list fetch succeeded in the most recent merge
     * or compare. The normal sign-in path needs both for success, while the final check in
     * onWebViewFinished needs only one.
     */
    boolean mIsFetchMyDeviceList=false;
    boolean mIsFetchSharedDeviceList=false;
    /**
     * Kept in a field after creation; nothing else in the class reads it.
     */
    private AlertDialog mServerNotMatchDlg = null;
    @Override
    public String getActionBarTitleString() {
        return getResources().getString(R.string.qbu_add_nas);
    }

    @Override
    protected String getAppId() {
        return mAppId;
    }

    @Override
    protected String getRedirectUrl() {
        return mRedUrl;
    }

    @Override
    protected String getQidEmail() {
        // Starts from the qid the activity assigned, or "" without a QBW_QidLogin, and lets
        // QCL_CloudUtil.getEmailInfo turn that into the email to use.
        String email = "";
        if(qidLoginActivity != null){
            email = qidLoginActivity.getAssignedQidCallback();
        }
        email = QCL_CloudUtil.getEmailInfo(getActivity(),email);
        return email;
    }

    @Override
    protected int getQidInfoVerion() {
        return mFetchQidInfoVerion;
    }

    @Override
    protected int getCloudServerSiteType() {
        // Reads the static site type held by VlinkController1_1 rather than per-instance state.
        return VlinkController1_1.mCloudServerSiteType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        if(mActivity instanceof QBW_QidLogin){
            qidLoginActivity = (QBW_QidLogin)mActivity;
        }
        // Uses the application context so the asset read does not depend on the fragment's own
        // context; this fills mAppId and mRedUrl before getAppId or getRedirectUrl can be answered
        // with real values.
        loadDataFromAsset(mActivity.getApplicationContext());
    }

    @Override
    protected boolean init(ViewGroup rootView){
        // The base init runs first, and its result is passed through unchanged after the
        // controllers are built.
        boolean result = super.init(rootView);
        // Reused if it already exists; onWebViewFinished also creates it lazily, so either path
        // leaves one instance.
        if(mVlinkController == null){
            mVlinkController = new VlinkController1_1(mActivity.getApplicationContext());
        }
        // Replaced by a new empty list on every init, dropping any earlier merge result.
        mQclServerList = new ArrayList<QCL_Server>();
        mServerController = new QBW_ServerController(mActivity);
        mQidController = new QBW_QidController(mActivity);
        return result;
    }

    @Override
    protected void onWebViewFinished() {
        //get qid
        mGetQidThread = new Thread() {
            @Override
            public void run() {
                if(mVlinkController == null)
                {
                    mVlinkController = new VlinkController1_1(mActivity.getApplicationContext());
                }
                // A failed fetch skips everything below and falls through to the server-failure
                // dialog in the last else branch.
                if(mVlinkController.fetchQid(mAccessToken)) {
                    mQid = mVlinkController.getQid();
                    DebugLog.log("[QBU]---mGetQidThread: "+mQid);
                    // An empty or null qid is handled like a failed fetch, with the server-failure
                    // dialog.
                    if(mQid != null && !mQid.equals("")) {
                        boolean isQidExisted = false;
                        // Target-server mode: the activity wants this sign-in checked against one
                        // specific saved server.
                        if(qidLoginActivity != null && qidLoginActivity.getTargetServerCallback() != null)
                        {
                            // In target mode the qid record with the tokens and profile data is
                            // stored before matching, whatever the match result turns out to be.
                            mQidController.writeQidInfoIntoDB(mQid, mAccessToken, mRefreshToken,mVlinkController.getQidDisplayName(),mVlinkController.getQidPhoneList(),mVlinkController.getQidEmailList(), mVlinkController.getQidUserId());//refresh token
                            mIsTargetServerMatch = compareTargetServerWithCloudDeviceList();
                            // No matching cloud device means the qid is signed out again (second
                            // argument true); the dialog asking the user what to do comes later on
                            // the UI thread.
                            if(!mIsTargetServerMatch)
                            {
                                QCL_CloudInfo mQidInfo = new QCL_CloudInfo("", mQid, "");
                                mVlinkController.signOutQid(mQidInfo, true);
                            }
                        }else{
                            // Normal mode: checks whether this qid was already saved before its
                            // old record is replaced below.
                            isQidExisted = isQidExistedInDb();
                            if(isQidExisted) //qid has registered
                            {
                                // An already registered qid is signed out (second argument false)
                                // before its record is rewritten.
                                QCL_CloudInfo mQidInfo = new QCL_CloudInfo("", mQid, "");
                                mVlinkController.signOutQid(mQidInfo, false);
                            }
                            // Delete-then-write replaces any old record for this qid with the
                            // fresh tokens and profile lists, so a duplicate never remains.
                            QCL_CloudUtil.deleteQidInfoFromDB(getActivity(),mQid);
                            mQidController.writeQidInfoIntoDB(mQid, mAccessToken, mRefreshToken,mVlinkController.getQidDisplayName(),mVlinkController.getQidPhoneList(),mVlinkController.getQidEmailList(), mVlinkController.getQidUserId()); //refresh token
                            // When the qid was already registered and the activity assigned none
                            // (empty string), the user is asked through showQidExistDlg instead of
                            // merging right away.
                            if(isQidExisted && qidLoginActivity != null && qidLoginActivity.getAssignedQidCallback().isEmpty()) //signin qid has been registered
                            {
                                if(mActivity != null) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(mProgressHandler != null)
                                            {
                                                mProgressHandler.sendEmptyMessage(2); //hide loading bar
                                            }
                                            showQidExistDlg();
                                        }
                                    });
                                }
                                // Ends this thread; if the user answers yes, the dialog runs the
                                // merge on its own thread.
                                return;
                            }else {
                                // Both fetches must succeed for the success dialog. If only one
                                // succeeds, its devices have still been merged and saved, but the
                                // list-failure dialog is shown.
                                mergeCloudDeviceListToServerList();
                                if(mIsFetchMyDeviceList && mIsFetchSharedDeviceList) {
                                    if(mActivity != null) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mProgressHandler != null) {
                                                    mProgressHandler.sendEmptyMessage(2); //hide loading bar
                                                }
                                                mActivity.setResult(Activity.RESULT_OK);
                                                showQidSigninSuccessDlg();
                                            }
                                        });
                                    }
                                    // Every normal-mode branch returns, so the code below is
                                    // reached only in target-server mode, where isQidExisted is
                                    // still false and the check reduces to whether either fetch
                                    // succeeded.
                                    return;
                                }else{
                                    if(mActivity != null) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mProgressHandler != null) {
                                                    mProgressHandler.sendEmptyMessage(2); //hide loading bar
                                                }
                                                QBW_QidHelper.showGetCloudListFailedDlg(mActivity);
                                            }
                                        });
                                    }
                                    return;
                                }
                            }
                        }
                        if(!isQidExisted && (mIsFetchMyDeviceList || mIsFetchSharedDeviceList)) {
                            if (qidLoginActivity != null) {
                                // Called on this worker thread, before the UI-thread runnable is
                                // posted.
                                qidLoginActivity.beforeActivityFinishedCallBack();
                            }
                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mProgressHandler != null) {
                                            mProgressHandler.sendEmptyMessage(2); //hide loading bar
                                        }
                                        // Without a target server, or when the activity is gone,
                                        // the plain success path is taken.
                                        if(qidLoginActivity == null || qidLoginActivity.getTargetServerCallback() == null) {
                                            mActivity.setResult(Activity.RESULT_OK);
                                            showQidSigninSuccessDlg();
                                        }else if(mIsTargetServerMatch) {
                                            // A sign-in that matched the target server. Without
                                            // a target server the result is RESULT_OK, and the
                                            // cancel path of showServerNotMatchDlg gives
                                            // RESULT_CODE_TARGET_SERVER_NOT_MATCH.
                                            mActivity.setResult(QBW_QidLogin.RESULT_CODE_TARGET_SERVER_MATCH);
                                            showQidSigninSuccessDlg();
                                        }else {
                                            // The target server matched no cloud device; the
                                            // dialog lets the user retry sign-in or leave with the
                                            // not-match result.
                                            showServerNotMatchDlg();
                                        }
                                    }
                                });
                            }
                        }else{
                            // Reached when both device-list fetches failed in target mode.
                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mProgressHandler != null) {
                                            mProgressHandler.sendEmptyMessage(2); //hide loading bar
                                        }
                                        QBW_QidHelper.showGetCloudListFailedDlg(mActivity);
                                    }
                                });
                            }
                        }
                    }else{
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mProgressHandler != null) {
                                        mProgressHandler.sendEmptyMessage(2); //hide loading bar
                                        QBW_QidHelper.showGetCloudServerFailedDlg(mActivity);
                                    }
                                }
                            });
                        }
                    }
                }else{
                    if (mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgressHandler != null) {
                                    mProgressHandler.sendEmptyMessage(2); //hide loading bar
                                    QBW_QidHelper.showGetCloudServerFailedDlg(mActivity);
                                }
                            }
                        });
                    }
                }
            }
        };
        // Returns at once; the outcome arrives later through the posted runnables.
        mGetQidThread.start();
    }

    /**
     * Reads the asset line by line as key=value and keeps everything after the first '='. For
     * example "redir_url=abc" yields "abc"; a line with no '=' yields the whole line, because
     * indexOf returns -1 and -1 + 1 = 0.
     */
    private void loadDataFromAsset(Context context){
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = context.getAssets().open("Vlink_Info_1_1.txt");
            if(inputStream != null){
                reader = new BufferedReader(new InputStreamReader(inputStream));
            }
            String str;
            String strValue;
            // The null check on reader covers an open call that returned null; the loop then never
            // runs.
            while ( reader != null && (str = reader.readLine()) != null) {
                strValue = str.substring(str.indexOf("=") + 1);
                // Keys are matched with contains, not equality, so any line whose text includes
                // the key name sets that field.
                if(str.contains("package_name")){
                    mAppPackageName = strValue;
                }else if(str.contains("app_name")){
                    mAppName = strValue;
                }else if(str.contains("redir_url")){
                    mRedUrl = strValue;
                }
                // Only one id/key pair is read. In alpha mode app_alpha_id feeds mAppId and a
                // plain app_id line is ignored, because neither key name contains the other;
                // outside alpha mode the reverse holds.
                if(VlinkController1_1.useAlphaSite()){
                    if(str.contains("app_alpha_id")){
                        mAppId = strValue;
                    }else if(str.contains("app_alpha_key")){
                        mAppKey = strValue;
                    }
                }else{
                    if(str.contains("app_id")){
                        mAppId = strValue;
                    }else if(str.contains("app_key")){
                        mAppKey = strValue;
                    }
                }
                if(str.contains("fetch_qidinfo_version")) {
                    if(strValue != null && !strValue.isEmpty()) {
                        // Integer.parseInt throws NumberFormatException for a non-numeric value,
                        // and only IOException is caught here.
                        mFetchQidInfoVerion = Integer.parseInt(strValue);
                    }
                }
            }
        } catch (IOException e) {
            // A missing asset ends up here after logging, and every field keeps its default.
            DebugLog.log(e);
        }finally {
            // Both the stream and its reader are closed separately, each in its own try so that
            // one failure does not skip the other.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches own and shared cloud devices for mQid, caches them per qid, then builds
     * mQclServerList by pairing saved servers with their best-scoring cloud device and appending
     * unpaired devices as new servers. For example, with saved [A (other qid), B (no qid)] and
     * cloud [X, Y] where B scores best against Y, the result is [A, B updated from Y, X as new].
     * It then saves each entry.
     */
    void mergeCloudDeviceListToServerList(){
        DebugLog.log("[QBU]---QBW_QidLogin mergeCloudDeviceListToServerList()");
        ArrayList<CloudDeviceInfo> mCloudDeviceList = new ArrayList<CloudDeviceInfo>();
        Boolean[] isExistMatched;
        // Starts from an empty list on every call, so repeated calls from showQidExistDlg do not
        // duplicate entries.
        if(mQclServerList == null){
            mQclServerList = new ArrayList<QCL_Server>();
        }else{
            mQclServerList.clear();
        }

        QCL_CloudInfo mQidInfo = new QCL_CloudInfo("", mQid, "");
        // Own devices come first, then shared ones, in one combined list; each device is passed to
        // checkMyQnapCloudExist before being collected.
        if(mVlinkController.fetchMyDeviceList(mQidInfo))
        {
            mIsFetchMyDeviceList = true;
            for(int idx = 0; idx < mVlinkController.getMyDeviceList().size(); idx++ ){
                mQidController.checkMyQnapCloudExist((CloudDeviceInfo) mVlinkController.getMyDeviceList().get(idx));
                mCloudDeviceList.add((CloudDeviceInfo) mVlinkController.getMyDeviceList().get(idx));
            }
        }else{
            mIsFetchMyDeviceList = false;
        }
        if(mVlinkController.fetchSharedDeviceList(mQidInfo)) {
            mIsFetchSharedDeviceList = true;
            for (int idx = 0; idx < mVlinkController.getSharedToMeDeviceList().size(); idx++) {
                mQidController.checkMyQnapCloudExist((CloudDeviceInfo) mVlinkController.getSharedToMeDeviceList().get(idx));
                mCloudDeviceList.add((CloudDeviceInfo) mVlinkController.getSharedToMeDeviceList().get(idx));
            }
        }else{
            mIsFetchSharedDeviceList = false;
        }
        // When both fetches fail, nothing is written and mQclServerList stays empty.
        if(mIsFetchMyDeviceList || mIsFetchSharedDeviceList)
        {
            // Deleting before writing replaces this qid's cached cloud device list instead of
            // appending to it.
            mQidController.deleteCloudDeviceListFromDB(mQid);
            mQidController.writeCloudDeviceIntoDB(mQid,mAccessToken,mRefreshToken, mCloudDeviceList);
            ArrayList<QCL_Server> mServerList = mServerController.getServerList();
            // Three cases: no cloud devices keeps the saved list as-is, an empty saved list turns
            // every cloud device into a server, and otherwise servers and devices are matched.
            if(mCloudDeviceList.size() == 0){
                mQclServerList=mServerList;
            }else if(mServerList.size() == 0){
                for (int i = 0; i < mCloudDeviceList.size(); i++) { //add into serverlist
                    // Only belong types 0 and 1 are converted, so a device with any other type is
                    // left out of the list.
                    if (mCloudDeviceList.get(i).getBelongType() == 0) {
                        mQclServerList.add(copyCloudDeviceToServer(mCloudDeviceList.get(i),0));
                    }
                    else if (mCloudDeviceList.get(i).getBelongType() == 1) {
                        mQclServerList.add(copyCloudDeviceToServer(mCloudDeviceList.get(i),1)); //add related
                    }
                }
            }else{
                isExistMatched = new Boolean[mCloudDeviceList.size()];
                Arrays.fill(isExistMatched, Boolean.FALSE);
                ArrayList<Integer> fitnessList = new ArrayList<>();
                for(int i=0;i<mServerList.size();i++){
                    // Servers tied to a different qid pass through unchanged; servers with no qid
                    // or this qid are candidates for matching.
                    if(!mServerList.get(i).getQid().isEmpty() && !QCL_CloudUtil.compareTwoQidInfo(getActivity(),mServerList.get(i).getQid(),mQid)){
                        mQclServerList.add(mServerList.get(i));
                        continue;
                    }
                    fitnessList.clear();
                    for(int j =0 ;j<mCloudDeviceList.size();j++){
                        // One score per cloud device, in the same order as mCloudDeviceList, so
                        // the index maxScoreIndex returns points straight into that list; -1 means
                        // no usable match.
                        fitnessList.add(mQidController.calculateSimilarScore(mServerList.get(i), mCloudDeviceList.get(j)));
                    }
                    int maxScoreIndex = mQidController.maxScoreIndex(fitnessList);
                    if(maxScoreIndex > -1){
                        // Several servers may pick the same device; the flag only keeps that
                        // device from being added again as a new server below.
                        isExistMatched[maxScoreIndex] = true;
                        // When the chosen device's belong type is neither 0 nor 1, the server is
                        // not added to mQclServerList at all.
                        if(mCloudDeviceList.get(maxScoreIndex).getBelongType() == 0) {
                            mQclServerList.add(updateSimilarCloudDeviceToServer(mServerList.get(i),mCloudDeviceList.get(maxScoreIndex),0));
                        }else if(mCloudDeviceList.get(maxScoreIndex).getBelongType() == 1) {
                            mQclServerList.add(updateSimilarCloudDeviceToServer(mServerList.get(i),mCloudDeviceList.get(maxScoreIndex),1));
                        }
                    }else{
                        // A server with no cloud match loses its stale qid link but is still kept
                        // in the list.
                        if(mServerList.get(i).getQid() != null && !mServerList.get(i).getQid().isEmpty()){
                            mServerList.get(i).resetQIDInfo();
                        }
                        mQclServerList.add(mServerList.get(i));
                    }
                }
                // Cloud devices that no saved server claimed are appended as new servers.
                for (int i = 0; i < mCloudDeviceList.size(); i++) { //add other not similar to serverlist
                    if(!isExistMatched[i]) {
                        if (mCloudDeviceList.get(i).getBelongType() == 0) {
                            mQclServerList.add(copyCloudDeviceToServer(mCloudDeviceList.get(i),0));
                        }
                        else if (mCloudDeviceList.get(i).getBelongType() == 1) {
                            mQclServerList.add(copyCloudDeviceToServer(mCloudDeviceList.get(i),1)); //add related
                        }
                    }
                }
            }
            // Walks the result from last to first, updating servers whose unique id is already
            // stored without changing their order, and creating the rest.
            for (int i = mQclServerList.size() - 1; i >= 0; i--) {
                if (mServerController.getServerByUniqueID(mQclServerList.get(i).getUniqueID()) != null) {
                    mServerController.updateServerNoChangeOrderToDB(mQclServerList.get(i).getUniqueID(), mQclServerList.get(i));
                } else { //create new One
                    mServerController.newServer(mQclServerList.get(i));
                }
            }
        }
    }

    /**
     * Returns true when mQid equals a stored user id, a stored qid, or the first comma-separated
     * part of a stored email entry (for example "a@b,c@d" compares against "a@b"). With all three
     * lists empty it returns false at once.
     */
    boolean isQidExistedInDb(){
        ArrayList<String> mQidList = mQidController.getQidListFromDB();
        ArrayList<String> mUserIdList = mQidController.getUserIdListFromDB();
        ArrayList<String> mEmailList = mQidController.getEmailListFromDB();
        if(mQidList.size() == 0 && mUserIdList.size() == 0 && mEmailList.size() == 0)
        {
            return false;
        }
        else {
            for (int idx = 0; idx < mUserIdList.size(); idx++) {
                if (mQid.equals(mUserIdList.get(idx))) {
                    return true;
                }
            }
            for (int idx = 0; idx < mQidList.size(); idx++) {
                if (mQid.equals(mQidList.get(idx))) {
                    return true;
                }
            }
            for(int idx = 0; idx <  mEmailList.size(); idx ++) {
                String[] splitEmailList = mEmailList.get(idx).split(",");
                String email = splitEmailList[0];
                if(mQid.equals(email)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Fetches the cloud devices and scores each against the activity's target server. It returns
     * true only when the best-scoring device is found, after updating the target and the other
     * servers tied to this qid and adding unmatched devices as new servers. A false result leaves
     * the stored servers untouched.
     */
    boolean compareTargetServerWithCloudDeviceList(){
        if(qidLoginActivity == null){
            DebugLog.log("qidLoginActivity should not be null when compareTargetServerWithCloudDeviceList");
            return false;
        }

        DebugLog.log("[QBU]---QBW_QidLogin compareTargetServerWithCloudDeviceList()");
        ArrayList<CloudDeviceInfo> mCloudDeviceList = new ArrayList<CloudDeviceInfo>();
        ArrayList<Integer> fitnessList;
        QCL_Server targetServer = qidLoginActivity.getTargetServerCallback();
        QCL_CloudInfo mQidInfo = new QCL_CloudInfo("", mQid, "");
        if(mVlinkController.fetchMyDeviceList(mQidInfo))
        {
            mIsFetchMyDeviceList = true;
            for(int idx = 0; idx < mVlinkController.getMyDeviceList().size(); idx++ ){
                mQidController.checkMyQnapCloudExist((CloudDeviceInfo) mVlinkController.getMyDeviceList().get(idx));
                mCloudDeviceList.add((CloudDeviceInfo) mVlinkController.getMyDeviceList().get(idx));
            }
        }else{
            mIsFetchMyDeviceList = false;
        }
        if(mVlinkController.fetchSharedDeviceList(mQidInfo)) {
            mIsFetchSharedDeviceList = true;
            for (int idx = 0; idx < mVlinkController.getSharedToMeDeviceList().size(); idx++) {
                mQidController.checkMyQnapCloudExist((CloudDeviceInfo) mVlinkController.getSharedToMeDeviceList().get(idx));
                mCloudDeviceList.add((CloudDeviceInfo) mVlinkController.getSharedToMeDeviceList().get(idx));
            }
        }else{
            mIsFetchSharedDeviceList = false;
        }
        // Both fetches failing, or no devices at all, gives false before anything is scored or
        // written.
        if(!mIsFetchMyDeviceList && !mIsFetchSharedDeviceList){
            return false;
        }else {
            if(mCloudDeviceList.size() == 0){
                return false;
            }
            Boolean[] isExistMatched = new Boolean[mCloudDeviceList.size()];
            Arrays.fill(isExistMatched, Boolean.FALSE);
            fitnessList = new ArrayList<>();
            for (int i = 0; i < mCloudDeviceList.size(); i++) {
                fitnessList.add(mQidController.calculateSimilarScore(targetServer, mCloudDeviceList.get(i)));    //fitness
            }

            // Only one device is chosen for the target server: the one with the highest score, if
            // any qualifies.
            int maxScoreIndex = mQidController.maxScoreIndex(fitnessList);
            if(maxScoreIndex > -1){
                isExistMatched[maxScoreIndex] = true;
                QCL_Server updateServer = null;
                if (mCloudDeviceList.get(maxScoreIndex).getBelongType() == 0) {
                    updateServer = updateSimilarCloudDeviceToServer(targetServer,mCloudDeviceList.get(maxScoreIndex),0);
                } else if (mCloudDeviceList.get(maxScoreIndex).getBelongType() == 1) {
                    updateServer = updateSimilarCloudDeviceToServer(targetServer,mCloudDeviceList.get(maxScoreIndex),1);
                }
                // Stays null when the chosen device's belong type is neither 0 nor 1, so the
                // target server is then not written.
                if(updateServer != null) {
                    mServerController.updateServer(updateServer.getUniqueID(), updateServer);
                }

                //Update the server list to db
                ArrayList<QCL_Server> mServerList = mServerController.getServerList();
                for (int i = 0; i < mServerList.size(); i++){
                    // Other saved servers tied to this qid are re-matched against the same cloud
                    // list; the target itself is skipped because it was updated above.
                    if(QCL_CloudUtil.compareTwoQidInfo(getActivity(),mServerList.get(i).getQid(),mQid)){
                        if(!mServerList.get(i).getUniqueID().equals(targetServer.getUniqueID())){
                            fitnessList.clear();
                            for (int j = 0; j < mCloudDeviceList.size(); j++) {
                                fitnessList.add(mQidController.calculateSimilarScore(mServerList.get(i), mCloudDeviceList.get(j)));    //fitness
                            }
                            maxScoreIndex = mQidController.maxScoreIndex(fitnessList);
                            if(maxScoreIndex > -1){
                                isExistMatched[maxScoreIndex] = true;
                                if(mCloudDeviceList.get(maxScoreIndex).getBelongType() == 0) {
                                    updateServer = updateSimilarCloudDeviceToServer(mServerList.get(i),mCloudDeviceList.get(maxScoreIndex),0);
                                }else if(mCloudDeviceList.get(maxScoreIndex).getBelongType() == 1) {
                                    updateServer = updateSimilarCloudDeviceToServer(mServerList.get(i),mCloudDeviceList.get(maxScoreIndex),1);
                                }
                            }
                            if(updateServer!=null){
                                mServerController.updateServer(updateServer.getUniqueID(), updateServer);
                            }
                        }
                    }
                }
                // Devices claimed by neither the target nor the other servers of this qid become
                // new saved servers.
                for (int i = 0; i < mCloudDeviceList.size(); i++) { //add other not similar to serverlist
                    if(!isExistMatched[i]) {
                        if (mCloudDeviceList.get(i).getBelongType() == 0) {
                            mServerController.newServer(copyCloudDeviceToServer(mCloudDeviceList.get(i),0));
                        }
                        else if (mCloudDeviceList.get(i).getBelongType() == 1) {
                            mServerController.newServer(copyCloudDeviceToServer(mCloudDeviceList.get(i),1)); //add related
                        }
                    }
                }
                // Writes the cloud device cache without the delete step that
                // mergeCloudDeviceListToServerList performs first.
                mQidController.writeCloudDeviceIntoDB(mQid,mAccessToken,mRefreshToken, mCloudDeviceList);
                return true;
            }
        }
        return false;
    }

    /**
     * Shown when the target server matched no cloud device. It cannot be dismissed without
     * choosing: OK reloads the web view to restart sign-in, and Cancel finishes the activity with
     * the not-match result.
     */
    void showServerNotMatchDlg(){
        DebugLog.log("[QBU]---QBW_QidLogin showServerNotMatchDlg()");
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.qid_server_not_match_qid);
        // The message is filled with the nickname QCL_CloudUtil.getNickInfo finds for mQid.
        builder.setMessage(String.format(getResources().getString(R.string.qid_server_not_match_qid_message),
                QCL_CloudUtil.getNickInfo(mActivity, mQid)));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        reloadWebView();
                    }
                });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                mActivity.setResult(QBW_QidLogin.RESULT_CODE_TARGET_SERVER_NOT_MATCH);
                mActivity.finish();
            }
        });

        mServerNotMatchDlg = builder.create();
        mServerNotMatchDlg.show();
    }

    /**
     * Shows the sign-in success message with the qid's nickname; OK finishes the activity. The
     * caller sets the result code before showing it.
     */
    private void showQidSigninSuccessDlg(){
        DebugLog.log("[QBU]---QBW_QidLogin showQidSigninSuccessDlg()");
        AlertDialog.Builder mDlg = new AlertDialog.Builder(mActivity);
        mDlg.setCancelable(false);
        mDlg.setTitle(getResources().getString(R.string.qid_signin_success));
        String successMsg = String.format(getResources().getString(R.string.qid_signin_success_message), QCL_CloudUtil.getNickInfo(getActivity(), mQid));
        mDlg.setMessage(successMsg);
        mDlg.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mActivity.finish();
            }
        });
        AlertDialog dialog = mDlg.create();
        dialog.show();
    }

    /**
     * Asks whether to continue with a qid that is already registered. Yes shows the loading bar
     * and merges the cloud devices on a new thread, then finishes with RESULT_OK only if both
     * fetches succeeded; No reloads the web view.
     */
    private void showQidExistDlg() {
        DebugLog.log("[QBU]---QBW_QidLogin showExistQidDlg()");
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.qid_duplicate_qid_title)
                .setMessage(R.string.qid_duplicate_qid_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(mProgressHandler != null)
                        {
                            mProgressHandler.sendEmptyMessage(1); //show loading bar
                        }
                        Thread getCloudDeviceListThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mergeCloudDeviceListToServerList();
                                // On success the activity finishes straight away, without the
                                // success dialog that onWebViewFinished shows.
                                if (mIsFetchMyDeviceList && mIsFetchSharedDeviceList){
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mProgressHandler != null) {
                                                mProgressHandler.sendEmptyMessage(2); //hide loading bar
                                            }
                                            mActivity.setResult(Activity.RESULT_OK);
                                            mActivity.finish();
                                        }
                                    });
                                }else{
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mProgressHandler != null) {
                                                mProgressHandler.sendEmptyMessage(2); //hide loading bar
                                            }
                                            QBW_QidHelper.showGetCloudListFailedDlg(mActivity);
                                        }
                                    });
                                }
                            }
                        });
                        getCloudDeviceListThread.start();
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reloadWebView();
                    }
                }).create();
        // Touches outside are ignored, but setCancelable is not called, so the Back key can still
        // dismiss the dialog without running either button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds a new server from a cloud device and returns null for a null device. The device name
     * is used as both name and host, and the address is set only when non-empty.
     */
    private QCL_Server copyCloudDeviceToServer(CloudDeviceInfo mCloudDeviceInfo,int mBelongType) {
        if (mCloudDeviceInfo != null) {
            QCL_Server mServer = new QCL_Server();
            mServer.setName(mCloudDeviceInfo.getDeviceName());
            mServer.setHost(mCloudDeviceInfo.getDeviceName());
            mServer.setModelName(mCloudDeviceInfo.getModelName());
            mServer.setDisplayModelName(mCloudDeviceInfo.getDisplayModelName());
            mServer.setMAC0(mCloudDeviceInfo.getMac0());
            if(!TextUtils.isEmpty(mCloudDeviceInfo.getMyQNAPcloudAddress())) {
                mServer.setMycloudnas(mCloudDeviceInfo.getMyQNAPcloudAddress());
            }
            mServer.setQid(mQid);
            mServer.setDeviceId(mCloudDeviceInfo.getDeviceId());
            mServer.setCloudDeviceBelongType(mBelongType);
            mServer.setInternalHttpPort(mCloudDeviceInfo.getInternalPort());
            mServer.setInternalHttpsPort(mCloudDeviceInfo.getInternalSslPort());
            mServer.setExternalHttpPort(mCloudDeviceInfo.getExternalPort());
            mServer.setExternalHttpsPort(mCloudDeviceInfo.getExternalSslPort());
            String localIP = "";
            for (int idx = 0; idx < mCloudDeviceInfo.getLanIpV4List().size(); idx++){
                if(idx == mCloudDeviceInfo.getLanIpV4List().size() - 1){
                    localIP += (String) mCloudDeviceInfo.getLanIpV4List().get(idx);
                }else{
                    localIP += (String) mCloudDeviceInfo.getLanIpV4List().get(idx) + ";";
                }
            }
            mServer.setLocalIPstring(localIP);
            // setExternalIP is called for each WAN address in list order, ending with the last
            // one.
            for (int idx = 0; idx < mCloudDeviceInfo.getWanIpV4List().size(); idx++)
            {
                mServer.setExternalIP((String) mCloudDeviceInfo.getWanIpV4List().get(idx));
            }
            return mServer;
        } else {
            return null;
        }
    }

    /**
     * Changes the given server in place and returns that same object. Unlike
     * copyCloudDeviceToServer it keeps the server's existing name and host, and it does not touch
     * the stored address when the device reports none.
     */
    private QCL_Server updateSimilarCloudDeviceToServer(QCL_Server mServer, CloudDeviceInfo mCloudDeviceInfo,int mBelongType) {
        if (mCloudDeviceInfo != null) {
            mServer.setModelName(mCloudDeviceInfo.getModelName());
            mServer.setDisplayModelName(mCloudDeviceInfo.getDisplayModelName());
            mServer.setMAC0(mCloudDeviceInfo.getMac0());
            if(!TextUtils.isEmpty(mCloudDeviceInfo.getMyQNAPcloudAddress())) {
                mServer.setMycloudnas(mCloudDeviceInfo.getMyQNAPcloudAddress());
            }
            mServer.setQid(mQid);
            mServer.setDeviceId(mCloudDeviceInfo.getDeviceId());
            mServer.setCloudDeviceBelongType(mBelongType);
            mServer.setInternalHttpPort(mCloudDeviceInfo.getInternalPort());
            mServer.setInternalHttpsPort(mCloudDeviceInfo.getInternalSslPort());
            mServer.setExternalHttpPort(mCloudDeviceInfo.getExternalPort());
            mServer.setExternalHttpsPort(mCloudDeviceInfo.getExternalSslPort());
            // Built the same way as in copyCloudDeviceToServer: LAN addresses joined with ';' and
            // nothing after the last one.
            String localIP = "";
            for (int idx = 0; idx < mCloudDeviceInfo.getLanIpV4List().size(); idx++){
                if(idx == mCloudDeviceInfo.getLanIpV4List().size() - 1){
                    localIP += (String) mCloudDeviceInfo.getLanIpV4List().get(idx);
                }else{
                    localIP += (String) mCloudDeviceInfo.getLanIpV4List().get(idx) + ";";
                }
            }
            mServer.setLocalIPstring(localIP);
            for (int idx = 0; idx < mCloudDeviceInfo.getWanIpV4List().size(); idx++)
            {
                mServer.setExternalIP((String) mCloudDeviceInfo.getWanIpV4List().get(idx));
            }
            return mServer;
        } else {
            return null;
        }
    }
}
