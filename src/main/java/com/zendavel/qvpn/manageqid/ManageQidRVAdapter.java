/*
 * Draws one list row for each QID string, showing the account's nickname and a sign-out button.
 * Signing out first checks for a network, then asks for confirmation. It then shows the waiting
 * dialog through the shared handler and calls the sign-out API, whose result goes to
 * QidSignoutCallback. At the same time it removes the QID from the saved group-by sort settings.
 * The context is captured when a row view is created and is reused for every later row, dialog and
 * request.
 */
package com.zendavel.qvpn.manageqid;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zendavel.qvpn.FilterSortData;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.qid.QIDUtils;
import com.zendavel.qvpn.api.qid.qidsignout.QidSignoutApiRequest;
import com.zendavel.qvpn.api.qid.qidsignout.ReqQidSignoutModel;
import com.zendavel.qvpn.core.adapter.ItemViewManager;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.qvpn.utils.ResUtils;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.lanmetro.common.library.login.QCL_CloudUtil;

class ManageQidRVAdapter implements ItemViewManager<String, View> {

    /**
     * Set in getView, so setData and the click handlers need getView to have run at least once.
     */
    private Context mContext;
    private  Handler mProgressHandler;

    public ManageQidRVAdapter(Handler progressHandler) {
        mProgressHandler = progressHandler;
    }

    @Override
    public View getView(Context context, ViewGroup parent) {

        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout parameters on the row's root element are not
        // resolved against the list.
        View view =  inflater.inflate(R.layout.manage_qid_row, null);
        return  view;
    }

    @Override
    public void setData(int position, View parent, String qidValue) {

        TextView qidTextView = parent.findViewById(R.id.tv_qid);
        TextView signOutView = parent.findViewById(R.id.tv_qid_signout);
        // Shows the nickname stored for this QID rather than the raw value.
        qidTextView.setText(QCL_CloudUtil.getNickInfo(mContext, qidValue));
        signOutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, no confirmation is offered; an info dialog says instead that
                // signing out needs a network.
                if (isNetworkAvailable()) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(ResUtils.getString(R.string.signout_qid))
                            .setPositiveButton(ResUtils.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The request is asynchronous, so the sort settings below are
                                    // updated without waiting for the sign-out result, and they
                                    // stay updated even if the sign-out fails.
                                    signOutQid(mContext, qidValue, mProgressHandler);
                                    String defaultSortGroupby = SharedPrefManager.getPreferenceValue(mContext, "PREFERENCE_SORT_PARAM_GROUPBY", null);
                                    // Runs only when group-by settings were saved before;
                                    // otherwise there is nothing to remove.
                                    if(!TextUtils.isEmpty(defaultSortGroupby)){
                                        FilterSortData sortGroupbyData = new Gson().fromJson(SharedPrefManager.getPreferenceValue(mContext, "PREFERENCE_SORT_PARAM_GROUPBY", null), FilterSortData.class);
                                        // The saved selection may hold the QID either as given or
                                        // in its email form; the email form is tried only when
                                        // removing the raw value found nothing.
                                        if(!sortGroupbyData.getSelectedQidsGrpByOption().remove(qidValue)){
                                            String qid = QCL_CloudUtil.getEmailInfo(mContext,qidValue);
                                            sortGroupbyData.getSelectedQidsGrpByOption().remove(qid);
                                        }
                                        // The edited settings are written back as JSON under the
                                        // same key.
                                        SharedPrefManager.setPreferenceValue(mContext, "PREFERENCE_SORT_PARAM_GROUPBY", new Gson().toJson(sortGroupbyData));
                                    }
                                }
                            })
                            .setNegativeButton(ResUtils.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setMessage(ResUtils.getString(R.string.qid_signout_dialog_msg))
                            .show();
                } else {
                    String errMsg = mContext.getResources().getString(R.string.error_logout_manage_qid);
                    DialogCreator.infoDialog(mContext, errMsg);
                }
            }
        });
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A missing active network and one that is not yet connected both count as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    private void signOutQid(Context context,String qidValue, Handler progressHandler) {

        // The access token saved for this QID authorises the sign-out request.
        String accessToken = QCL_CloudUtil.getAccessToken(context, qidValue, "");
        ReqQidSignoutModel reqQidSignoutModel = new ReqQidSignoutModel(accessToken);
        if(null != progressHandler) {
            // show the waiting dialog
            progressHandler.sendEmptyMessage(1);
        }
        // The context is cast to Activity here, so rows must be created with an Activity context.
        new QidSignoutApiRequest(QIDUtils.getProductionAuthTokenURL((Activity) context))
                .makeRequest(new QidSignoutCallback(context,qidValue, progressHandler), reqQidSignoutModel);
    }
}
