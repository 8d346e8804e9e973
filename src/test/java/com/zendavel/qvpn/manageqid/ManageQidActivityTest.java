package com.zendavel.qvpn.manageqid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.sun.net.httpserver.HttpServer;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.api.qid.QIDUtils;
import com.zendavel.qvpn.nas.Await;
import com.zendavel.storage.database.manager.QidDbManager;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.stubs.server.CloudAccountStandIn;
import com.zendavel.stubs.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/** The cloud accounts screen (sign-out against the cloud account stand-in) and the region picker. */
@RunWith(RobolectricTestRunner.class)
public class ManageQidActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private CloudAccountStandIn mAccount;
    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        mAccount = new CloudAccountStandIn();
        mAccount.addAccount("bob@example.com", "password");
        mServer = StandIn.startTogether(443, true, mAccount);
        Realm.getDefaultInstance().executeTransaction(r -> {
            r.delete(VpnEntry.class);
            r.delete(Qid.class);
        });
        Await.retrofitOnMainThread(true);
    }

    @After
    public void tearDown() throws Exception {
        Await.retrofitOnMainThread(false);
        mServer.stop(0);
    }

    @Test
    public void signOut_removesThatAccountsEntriesOnly() {
        String userToken = signedIn("user@example.com", "Home NAS", 1);
        String bobToken = signedIn("bob@example.com", "Office NAS", 2);

        ManageQidActivity screen = Robolectric.buildActivity(ManageQidActivity.class,
                new Intent(mApp, ManageQidActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_qids);
        assertEquals(2, list.getAdapter().getItemCount());

        String nick = QCL_CloudUtil.getNickInfo(mApp, "user@example.com");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (nick.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_qid)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.tv_qid_signout).performClick();
            }
        }
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> QidDbManager.getQidObjectByQid("user@example.com").isInactive());

        Qid signedOut = QidDbManager.getQidObjectByQid("user@example.com");
        assertTrue(signedOut.isInactive());
        assertNull(signedOut.getAccessToken());
        // The account service revoked the token the app sent.
        assertNull(mAccount.accountOf(userToken));
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(VpnEntry.class).equalTo("name", "Home NAS").findAll().size());
        assertEquals(1, realm.where(VpnEntry.class).equalTo("name", "Office NAS").findAll().size());
        assertEquals(bobToken, QidDbManager.getQidObjectByQid("bob@example.com").getAccessToken());
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void signOut_serviceUnreachable_keepsAccountAndEntries() {
        String token = signedIn("user@example.com", "Home NAS", 1);
        mServer.stop(0);
        ManageQidActivity screen = Robolectric.buildActivity(ManageQidActivity.class,
                new Intent(mApp, ManageQidActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_qids);

        list.getChildAt(0).findViewById(R.id.tv_qid_signout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> ShadowToast.getLatestToast() != null);

        Qid kept = QidDbManager.getQidObjectByQid("user@example.com");
        assertFalse(kept.isInactive());
        assertEquals(token, kept.getAccessToken());
        assertEquals(1, Realm.getDefaultInstance().where(VpnEntry.class).equalTo("name", "Home NAS").findAll().size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void regionChange_toChina_isStoredAndMovesTheAccountHost() {
        QIDRegionSelectionActivity screen = Robolectric.buildActivity(QIDRegionSelectionActivity.class,
                new Intent(mApp, QIDRegionSelectionActivity.class)).setup().get();
        TextView region = screen.findViewById(R.id.region_name);
        assertEquals(screen.getString(R.string.qbu_region_global), region.getText().toString());
        assertEquals("https://auth.cloud-io.example", QIDUtils.getProductionAuthTokenURL(screen));

        screen.findViewById(R.id.layout_region_selection).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        assertTrue(RegionUtils.isInChina(mApp));
        assertEquals(screen.getString(R.string.qbu_region_china), region.getText().toString());
        assertEquals("https://auth.api.cloud-cn.example", QIDUtils.getProductionAuthTokenURL(screen));
    }

    /** A signed-in account (tokens from the stand-in) with one entry imported from it. */
    private String signedIn(String account, String entryName, int entryId) {
        String token = mAccount.signIn(account)[0];
        QidDbManager.addOrUpdateQid(Qid.newBuilder().withQid(account).withEmail(account).withAccessToken(token).build());
        Realm.getDefaultInstance().executeTransaction(r -> {
            VpnEntry entry = r.createObject(VpnEntry.class, entryId);
            entry.setName(entryName);
            entry.setAssociatedQid(r.where(Qid.class).equalTo("qid", account).findFirst());
        });
        return token;
    }
}
