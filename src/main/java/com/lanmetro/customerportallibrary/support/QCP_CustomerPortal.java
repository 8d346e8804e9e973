/*
 * Decides how to reach the support screen for a QID account. The caller builds it with a page
 * type, optionally sets NAS and station details, then calls start. Stored credentials go straight
 * to QCP_GetQidInfoTask. Without them, the active QIDs in the local database decide between a
 * bottom-sheet chooser, a direct task run for a single account, or the QID login screen. Each path
 * carries an Intent from createIntentWithData, so the page type and any non-empty details reach
 * the activity that opens next.
 */
package com.lanmetro.customerportallibrary.support;

import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_FIRMWARE_VERSION;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_NAS_DISPLAY;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_NAS_MODEL;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_PAGE_TYPE;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_STATION_NAME;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_STATION_VERSION;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.Qid;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.customerportallibrary.R;
import com.lanmetro.customerportallibrary.qid.QCP_GetQidInfoTask;
import com.lanmetro.customerportallibrary.qid.QCP_QidLogin;
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QCP_CustomerPortal {

    /**
     * Device fields default to empty strings, and createIntentWithData skips empty or null values,
     * so details that were never set are left out of the Intent.
     */
    private String mFirmware = "";
    private String mNasModel = "";
    private String mNasDisplay = "";
    private String mStationName = "";
    private String mStationVersion = "";
    /**
     * Stored once at construction and written to every Intent built here.
     */
    private int mPageType;

    public QCP_CustomerPortal(int pageType){
        mPageType = pageType;
    }

    public void setFirmware(String firmware){
        mFirmware = firmware;
    }

    public void setNasModel(String nasModel){
        mNasModel = nasModel;
    }

    public void setNasDisplay(String nasDisplay){
        mNasDisplay = nasDisplay;
    }

    public void setStationName(String stationName){
        mStationName = stationName;
    }

    public void setStationVersion(String stationVersion){
        mStationVersion = stationVersion;
    }

    public void start(Context context){
        if(context == null) return;
        String guid = QCP_QIDInfoStroageUtil.getQCPUserId(context);
        String accessToken = QCP_QIDInfoStroageUtil.getQCPAccessToken(context);
        String refreshToken = QCP_QIDInfoStroageUtil.getQCPRefreshToken(context);
        // Stored credentials are reused only when all three are non-empty. If any one is empty,
        // the database is consulted instead, even when the other two are present.
        if(!guid.isEmpty() && !accessToken.isEmpty() && !refreshToken.isEmpty() ){
            QCP_GetQidInfoTask task = new QCP_GetQidInfoTask(context, guid, accessToken, refreshToken);
            task.setLastPageIntent(createIntentWithData());
            task.setCustomerPortal(this);
            task.execute();
        }else{
            // Example: two active QIDs show the chooser, one starts the task with that row's
            // tokens, and none opens QCP_QidLogin with no account preselected.
            List<Qid> qids = QidDbManager.parseRealmResults(QidDbManager.getActiveQidsFromDb());
            if(qids.size() > 1){
                showChoiceQidDialog(context, qids);
            }else if(qids.size() == 1){
                Qid qid = qids.get(0);
                ContentValues cv = getQidInfo(qid);
                startGetQidInfoTask(context, cv);
            }else{
                Intent intent = createIntentWithData();
                intent.setClass(context, QCP_QidLogin.class);
                context.startActivity(intent);
            }
        }
    }

    protected void showChoiceQidDialog(final Context context, List<Qid> qidList){
        if(context == null || qidList == null) return;
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.qcp_choice_qid_dialog, null);
        LinearLayout scrollViewLayout = (LinearLayout) view.findViewById(R.id.manage_qid);
        for(Qid qid : qidList){
            ContentValues cv = getQidInfo(qid);
            // getQidInfo returns null only for a null list entry, so such entries are skipped
            // rather than shown as blank rows.
            if(cv != null){

                int resId = R.layout.qcp_custom_setting_qid_account_item;
                View subItemView = View.inflate(context, resId, null);
                TextView qid_account_info = (TextView)subItemView.findViewById(R.id.qid_account_info);
                TextView mNickNameText = (TextView)subItemView.findViewById(R.id.short_nickname);
                ImageView accoutImg = (ImageView) subItemView.findViewById(R.id.accout_img);
                ImageView accoutImgTranscent = (ImageView) subItemView.findViewById(R.id.accout_img_transparent);
                LinearLayout qid_account_area = (LinearLayout) subItemView.findViewById(R.id.qid_account_area);
                String guid = cv.getAsString("qid_user_id");
                // The row label follows the precedence in getNickInfo, and the short_nickname view
                // shows the first character of that label.
                String nickName = getNickInfo(cv);
                StringBuffer stringBuffer = new StringBuffer(nickName);
                if(qid_account_info != null){
                    qid_account_info.setText(nickName);
                }

                if(mNickNameText != null){
                    char initial = stringBuffer.charAt(0);
                    mNickNameText.setText(String.valueOf(initial));
                }

                if(accoutImg != null){
                    // A cached icon for the account's user id replaces the initial: the initial
                    // text is hidden and the transparent overlay is shown. Without an icon, the
                    // overlay is hidden and the initial stays.
                    File qidIcon = QCL_CloudUtil.getQIDIconPath(context, guid);
                    if(qidIcon != null && qidIcon.exists()){
                        Bitmap bm = BitmapFactory.decodeFile(qidIcon.getAbsolutePath());
                        accoutImg.setImageBitmap(bm);
                        if(mNickNameText != null) mNickNameText.setVisibility(View.GONE);
                        if(accoutImgTranscent != null) accoutImgTranscent.setVisibility(View.VISIBLE);
                    }else{
                        if(accoutImgTranscent != null) accoutImgTranscent.setVisibility(View.GONE);
                    }
                }

                if(qid_account_area != null){
                    // Each row keeps its ContentValues in the view tag, so the listener reads the
                    // chosen account from the clicked view.
                    qid_account_area.setTag(cv);
                    qid_account_area.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(v != null && v.getTag() instanceof ContentValues){
                                // The task starts first, and then the sheet is dismissed once any
                                // row is tapped.
                                startGetQidInfoTask(v.getContext(), (ContentValues) v.getTag());
                            }
                            if(dialog != null && dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    });
                }

                scrollViewLayout.addView(subItemView);
            }
        }

        dialog.setContentView(view);
        // The sheet's container is the parent that setContentView assigns to the inflated view, so
        // BottomSheetBehavior can only be looked up after that call.
        View parentView = (View) view.getParent();

        final BottomSheetBehavior behavior = BottomSheetBehavior.from(parentView);
        // The sheet opens fully expanded. Once it is shown, the peek height is set to the
        // content's measured height, so the collapsed height matches the full list.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                behavior.setPeekHeight(view.getHeight());
            }
        });
        dialog.show();
    }

    /**
     * cv must not be null, and "qid_user_id", "access_token" and "refresh_token" are read as put by
     * getQidInfo.
     */
    protected void startGetQidInfoTask(Context context,  ContentValues cv){
        String qid = cv.getAsString("qid_user_id");
        String accessToken = cv.getAsString("access_token");
        String refreshToken = cv.getAsString("refresh_token");
        // Unlike the stored-credential path in start, these tokens come from the database row. The
        // task saves them on success, so the next start can skip the database.
        QCP_GetQidInfoTask task = new QCP_GetQidInfoTask(context, qid, accessToken, refreshToken);
        task.setLastPageIntent(createIntentWithData());
        task.setCustomerPortal(this);
        task.execute();
    }

    protected ContentValues getQidInfo(Qid qid){
        ContentValues cv = new ContentValues();
        // These keys are the ones startGetQidInfoTask and getNickInfo read, so renaming one means
        // changing every reader. A null Qid yields null, not an empty ContentValues.
        if(qid != null){
            cv.put("access_token", qid.getAccessToken());
            cv.put("refresh_token", qid.getRefreshToken());

            cv.put("qid", qid.getQid());
            cv.put("qid_email", qid.getEmail());
            cv.put("qid_phone", qid.getPhoneNum());
            cv.put("qid_display_name", qid.getDisplayName());
            cv.put("qid_user_id", qid.getUserId());
            return cv;
        }
        return null;
    }

    protected String getNickInfo(ContentValues cv){
        if(cv == null) return "";
        try {
            String name = cv.getAsString("qid_display_name");
            if(name != null && !name.isEmpty())return name;

            // Email and phone are each stored as one string that QCL_CloudUtil splits into a list,
            // and only the first entry is used. Example: with no display name and an email list of
            // two addresses, the first address is returned.
            ArrayList<String> mailList = QCL_CloudUtil.converStringToDataArrayList(cv.getAsString("qid_email"));
            if(mailList != null && mailList.size() > 0)return mailList.get(0);

            ArrayList<String> phoneList = QCL_CloudUtil.converStringToDataArrayList(cv.getAsString("qid_phone"));
            if(phoneList != null && phoneList.size() > 0) return phoneList.get(0);
        }catch(Exception e){
            e.printStackTrace();
        }

        // The raw qid is the last fallback; the result is an empty string only when that key is
        // also absent.
        String name = cv.getAsString("qid");
        if(name != null) return name;
        return "";
    }

    private Intent createIntentWithData() {
        Intent intent = new Intent();
        // The page type is written unconditionally, so receivers always find that key. The other
        // five keys appear only when their value is non-empty.
        intent.putExtra(KEY_PAGE_TYPE, mPageType);

        if(mFirmware != null && !mFirmware.isEmpty()){
            intent.putExtra(KEY_FIRMWARE_VERSION, mFirmware);
        }

        if(mNasModel != null && !mNasModel.isEmpty()){
            intent.putExtra(KEY_NAS_MODEL, mNasModel);
        }

        if(mNasDisplay != null && !mNasDisplay.isEmpty()){
            intent.putExtra(KEY_NAS_DISPLAY, mNasDisplay);
        }

        if(mStationName != null && !mStationName.isEmpty()){
            intent.putExtra(KEY_STATION_NAME, mStationName);
        }

        if(mStationVersion != null && !mStationVersion.isEmpty()){
            intent.putExtra(KEY_STATION_VERSION, mStationVersion);
        }

        return intent;
    }
}
