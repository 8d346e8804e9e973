/*
 * Shows the signed-in QID accounts from the database as a list, with a sign-out action on each row
 * and a sign-in link. On create it loads the active QIDs and, when there are none, opens the cloud
 * login screen for a result. It also registers a database change listener that refreshes the list
 * whenever the stored QIDs change, and removes that listener when the activity is destroyed. The
 * sign-out rows share the activity's waiting-dialog handler.
 */
package com.zendavel.qvpn.manageqid;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.adapter.BaseRecyclerAdapter;
import com.zendavel.qvpn.core.ui.activity.CrossIconClickListener;
import com.zendavel.qvpn.core.ui.activity.TopBarActivity;
import com.zendavel.qvpn.manageqid.login.QnapCloudLoginActivity;
import com.zendavel.qvpn.utils.DialogCreator;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.Qid;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ManageQidActivity extends TopBarActivity implements View.OnClickListener{

    /**
     * Request code for the login screen that opens when no QID is stored; a result other than OK
     * closes this screen.
     */
    private static final int SIGNIN_RESPONSE = 101;
    protected Handler mProgressHandler;
    @BindView(R.id.rv_qids)
    RecyclerView mRvQids;

    @BindView(R.id.tv_qid_signin)
    TextView mTvQidSignin;

    private List<String> qidList;

    private RealmResultsRealmChangeListener mChangeListener;
    private RealmResults<Qid> mRealmResults;
    private BaseRecyclerAdapter rvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithToolbar(R.layout.activity_manage_qid);
        setLeftIcon(R.drawable.left_arrow,CrossIconClickListener.newInstance(this));
        updateTitle(R.string.manage_qid);
        // Must run before the database read, because it creates qidList and the adapter that the
        // following lines use.
        initViews();
        mRealmResults = QidDbManager.getActiveQidsFromDb();
        // The current list is passed in along with the results, and the returned list replaces
        // qidList.
        qidList = QidDbManager.parseRealmResults(mRealmResults, qidList);

        // With no QID stored yet, the user goes straight to sign-in; if that returns without
        // success, onActivityResult finishes this activity.
        if (qidList.isEmpty()) {
            Intent mIntent = QnapCloudLoginActivity.createIntent(ManageQidActivity.this, false);
            startActivityForResult(mIntent, SIGNIN_RESPONSE);
        }

        addRealmListener(mRealmResults);

        mRvQids.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvQids.setHasFixedSize(true);

        // Each String item in the adapter, one QID, is drawn by ManageQidRVAdapter, which receives
        // the waiting-dialog handler it uses for sign-out.
        rvAdapter.registerViewManager(String.class, new ManageQidRVAdapter(mProgressHandler));

        rvAdapter.set(qidList);
        mRvQids.setAdapter(rvAdapter);

    }

    private void initViews() {
        mTvQidSignin.setOnClickListener(this);
        rvAdapter = new BaseRecyclerAdapter();
        qidList = new ArrayList<>();
        mProgressHandler = DialogCreator.getWaitingDialogHandler(this, "", false, null);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId){
            case R.id.tv_qid_signin:
                Intent mIntent = QnapCloudLoginActivity.createIntent(ManageQidActivity.this, false);
                // This sign-in is started without asking for a result, so cancelling it leaves the
                // screen open, unlike the automatic one in onCreate.
                startActivity(mIntent);
                break;
        }
    }

    private  class RealmResultsRealmChangeListener implements RealmChangeListener<RealmResults<Qid>> {

        private final RealmResults<Qid> mRealmResults;

        public RealmResultsRealmChangeListener(RealmResults<Qid> realmResults){
            this.mRealmResults = realmResults;
        }

        @Override
        public void onChange(RealmResults<Qid> qids) {
            // The listener can fire while the activity is closing; in that case it detaches itself
            // instead of touching the list.
            if (!isFinishing() && !isDestroyed()){
                qidList = QidDbManager.parseRealmResults(qids, qidList);
                rvAdapter.set(qidList);
                rvAdapter.notifyDataSetChanged();
            }else {
                mRealmResults.removeChangeListener(this);
            }
        }
    }

    private void addRealmListener(RealmResults<Qid> realmResults) {
        mChangeListener = new RealmResultsRealmChangeListener(realmResults);
        realmResults.addChangeListener(mChangeListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode){

            case SIGNIN_RESPONSE:

                // Any result other than OK, including the user backing out, closes the screen that
                // was opened with no QIDs to show.
                if(resultCode != RESULT_OK) {
                    finish();
                    return;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void redrawSideMenu() {
        super.redrawSideMenu();
    }

    @Override
    protected void onDestroy() {
        removeChangeListener();
        super.onDestroy();
    }

    private void removeChangeListener() {
        // Guards against onDestroy running before onCreate has assigned both the results and the
        // listener.
        if (null != mRealmResults && null != mChangeListener){
            mRealmResults.removeChangeListener(mChangeListener);
        }
    }

}
