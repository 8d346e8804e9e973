/*
 * Builds the About screen on top of SideMenuActivity. onCreate inflates the layout, writes a fixed
 * version string, and shows the zip-log entry only if a shared preference is set. It also shows
 * the ICP line only for a zh-cn language string with a non-empty number. Every listed view routes
 * its clicks through onViewClicked, which opens browser intents, other about-screen activities or
 * the customer portal. A hidden gesture is built in: the seventh tap on the version text stores
 * the preference that reveals the zip-log entry, so it stays visible on later launches.
 */
package com.zendavel.qvpn.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity;
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF;
import com.zendavel.qvpn.dashboard.ConnectionInfo;
import com.zendavel.qvpn.nas.VpnEntryDbManager;
import com.zendavel.qvpn.tutorial.TutorialsActivity;
import com.zendavel.storage.database.tables.VpnEntry;
import com.zendavel.storage.sharedpreferences.SharedPrefManager;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_UrlHelper;
import com.lanmetro.customerportallibrary.support.QCP_CustomerPortal;
import com.lanmetro.debugtools.LogReporter;

import java.util.Locale;

public class AboutActivity extends SideMenuActivity {

    @BindView(R.id.Idtv_Icp)
    TextviewTF mIdtv_Icp;
    @BindView(R.id.versionText)
    TextviewTF mVersionText;
    @BindView(R.id.about_qnap)
    TextviewTF mAboutQnap;
    @BindView(R.id.tv_zip_log)
    TextviewTF mTvZipLog;
    @BindView(R.id.about_scrollview)
    ScrollView mAboutScroll;

    /**
     * Taps on the version text. It lives only as long as this activity instance, so recreation
     * starts the count again. Only the exact value 7 triggers anything; later taps just keep
     * counting.
     */
    private int mClickCounter = 0;
    /**
     * Base address ending in "lang=", to which getqnaplink appends a language code.
     */
    private static final String ABOUT_QNAP_URL = "https://www.vendor.example/about?lang=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_about);
        updateTitle(R.string.about);
        setVersionName();
        setZipLogButton();
        updateIcpUI();
        mAboutQnap.setClickable(true);
        mAboutQnap.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setVersionName();
    }

    private void setVersionName() {
        mVersionText.setText("1.8.12.0720");
    }

    private void setZipLogButton() {
        // The default is false, so the zip-log entry stays hidden until the version-text gesture
        // has stored true.
        final boolean isLogReportShow = SharedPrefManager.getPreferenceValue(this,"PRFERENCE_LOG_REPORT_SHOW", false);
        mTvZipLog.setVisibility(isLogReportShow?View.VISIBLE:View.GONE);
    }

    /**
     * ButterKnife wires every id in this list to the one handler, which dispatches on the clicked
     * view's id.
     */
    @OnClick(value = {R.id.contact_support,R.id.feedback,R.id.tutorials,R.id.license,R.id.introductionText,
            R.id.Idtv_Icp,R.id.requirements_features,R.id.versionText,R.id.about_qnap,R.id.check_for_update,
            R.id.disclaimer,R.id.tv_zip_log})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact_support: {
                // Contact support and feedback both open the customer portal; they differ only in
                // the call type passed to userCustomerPortal.
                userCustomerPortal(2);
                break;
            }
            case R.id.feedback: {
                userCustomerPortal(1);
                break;
            }
            //show webpage of Tutorials with browser
            case R.id.tutorials: {
                // ACTION_VIEW hands the URI to whatever app handles web links. The path carries
                // the language string from QCL_HelperUtil.
                startActivity(new Intent(Intent.ACTION_VIEW, getTutorialLink()));
                break;
            }
            case R.id.check_for_update:{
                Intent intent = new Intent();
                intent.setClass(this, CheckForUpdateActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.disclaimer:{
                Intent intent = new Intent();
                intent.setClass(this,DisclaimerActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.about_qnap:{
                startActivity(new Intent(Intent.ACTION_VIEW, getqnaplink()));
                break;
            }
            case R.id.license:{
                Intent intent = new Intent();
                // CLEAR_TOP means that if LicenseDeclareActivity is already in the task, the
                // activities above it are closed and it is reused rather than stacked again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this,LicenseDeclareActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.introductionText: {
                Intent intent = new Intent();
                intent.setClass(this,TutorialsActivity.class);
                // Marks the launch as coming from this screen so that TutorialsActivity can tell
                // it apart from its other entry points.
                intent.putExtra("About_Screen",true);
                startActivity(intent);
            }
            break;
            case R.id.requirements_features:{
                Intent intent = new Intent();
                intent.setClass(this,FeatureTutorialsActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.versionText : {
                // On the seventh tap, if the preference is still false, the entry is shown at once
                // and true is persisted. Persisting it lets setZipLogButton show the entry in
                // future onCreate calls. If the preference was already true, nothing visible
                // happens.
                ++mClickCounter;
                if(mClickCounter == 7){
                    final boolean isLogReportShow = SharedPrefManager.getPreferenceValue(this,"PRFERENCE_LOG_REPORT_SHOW",false);
                    if(!isLogReportShow){
                        Toast.makeText(this,"You can zip log file now!",Toast.LENGTH_SHORT).show();
                        mTvZipLog.setVisibility(View.VISIBLE);
                        SharedPrefManager.setPreferenceValue(this,"PRFERENCE_LOG_REPORT_SHOW",true);
                    }
                }
                break;
            }
            case R.id.Idtv_Icp: {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(QCL_UrlHelper.getIcpLink())));
                break;
            }
            case R.id.tv_zip_log:{
                // The toast follows as soon as zipLogger returns; no result from it is checked.
                LogReporter.zipLogger(this);
                Toast.makeText(this,"zip log completed",Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }

    private Uri getTutorialLink() {
        return Uri.parse("https://www.vendor.example/" + QCL_HelperUtil.getLanguageString() + "/tutorial/con_show.php?op=showone&cid=363");
    }
    private Uri getqnaplink(){
        // These defaults are used if reading the locale throws. "ENG" matches no branch below, so
        // it ends up as "en".
        String sPhoneLang = "ENG";
        String sPhoneRegion = "";
        try {
            sPhoneLang = Locale.getDefault().getLanguage();
            sPhoneRegion = Locale.getDefault().getCountry();
        }catch (Exception e){
            e.printStackTrace();
        }
        String shareLinkLanguage = "";
        // For Chinese, an empty region or TW gives "zh-tw", HK gives "hk", and any other region
        // gives "zh-cn". For example, zh_SG gives "zh-cn".
        if( sPhoneLang.equalsIgnoreCase("zh")){
            if(sPhoneRegion.isEmpty() || sPhoneRegion.equalsIgnoreCase("tw") ){
                shareLinkLanguage = "zh-tw";
            }else if(sPhoneRegion.equalsIgnoreCase("hk")){
                shareLinkLanguage = "hk";
            }else{
                shareLinkLanguage = "zh-cn";
            }
        }else if(sPhoneLang.equalsIgnoreCase("ja")){
            shareLinkLanguage = "jp";
        }else if( sPhoneLang.equalsIgnoreCase("de")){
            shareLinkLanguage = "de";
        }else if( sPhoneLang.equalsIgnoreCase("es")){
            shareLinkLanguage = "es";
        }else if( sPhoneLang.equalsIgnoreCase("pl")){
            shareLinkLanguage = "pl";
        }else if( sPhoneLang.equalsIgnoreCase("nl")){
            shareLinkLanguage = "nl";
        }else if( sPhoneLang.equalsIgnoreCase("cs")){
            // Some locale codes are remapped rather than passed through: cs becomes cz, ja becomes
            // jp, ko becomes kr and sv becomes sv-se. For example, a Korean phone gets
            // "...lang=kr".
            shareLinkLanguage = "cz";
        }else if( sPhoneLang.equalsIgnoreCase("it")){
            shareLinkLanguage = "it";
        }else if( sPhoneLang.equalsIgnoreCase("pt")){
            shareLinkLanguage = "pt";
        }else if( sPhoneLang.equalsIgnoreCase("fr")){
            shareLinkLanguage = "fr";
        }else if( sPhoneLang.equalsIgnoreCase("ko")){
            shareLinkLanguage = "kr";
        }else if( sPhoneLang.equalsIgnoreCase("sv")){
            shareLinkLanguage = "sv-se";
        }else if( sPhoneLang.equalsIgnoreCase("es")){
            shareLinkLanguage = "en-us";
        }else{
            // Any language not matched above falls back to "en".
            shareLinkLanguage = "en";
        }
        return Uri.parse(ABOUT_QNAP_URL.concat(shareLinkLanguage));
    }

    /**
     * Opens the customer portal. When a VPN entry is connected and its stored record exists, the
     * request is first filled with that device's details.
     */
    private void userCustomerPortal(int callType) {
        QCP_CustomerPortal customerPortal = new QCP_CustomerPortal(callType);

        if (ConnectionInfo.isEntryConnected()) {
            // The record is looked up by the connection's id; the null checks below cover a
            // missing record or a record without an entry type.
            VpnEntry nasEntry = VpnEntryDbManager.getEntryForEntryId(ConnectionInfo.getNasId());
            if (nasEntry != null && nasEntry.getNasEntryType() != null) {
                // Each detail is set only when it is non-null, so absent values leave the portal
                // object as constructed.
                if (nasEntry.getNasEntryType().getFirmwareVersion() != null)
                    customerPortal.setFirmware(nasEntry.getNasEntryType().getFirmwareVersion());
                if (nasEntry.getNasEntryType().getModelName() != null)
                    customerPortal.setNasModel(nasEntry.getNasEntryType().getModelName());
                if (nasEntry.getNasEntryType().getDisplayModelName() != null)
                    customerPortal.setNasDisplay(nasEntry.getNasEntryType().getDisplayModelName());
                // The station name is set only together with a station version, so the two are
                // always sent as a pair.
                if (nasEntry.getNasEntryType().getStationVersion() != null){
                    customerPortal.setStationName(getString(R.string.str_qvpn_service));
                    customerPortal.setStationVersion(nasEntry.getNasEntryType().getStationVersion());
                }
            }
        }
        // The portal is started whether or not any device details were added.
        customerPortal.start(this);
    }

    private void updateIcpUI() {
        // Hidden first, so every path except the zh-cn one with a non-empty number leaves it
        // hidden, including the early return.
        mIdtv_Icp.setVisibility(View.GONE);
        if (!QCL_HelperUtil.getLanguageString().equalsIgnoreCase("zh-cn"))
            return;

        String icpNumber = QCL_HelperUtil.getIcpNumber(this);
        if (icpNumber.isEmpty()) {
            mIdtv_Icp.setVisibility(View.GONE);
        } else {
            mIdtv_Icp.setText(icpNumber);
            mIdtv_Icp.setVisibility(View.VISIBLE);
        }
    }

}
