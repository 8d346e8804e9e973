/*
 * Builds an alphabetical list of third-party library names and opens a chosen library's license
 * text when its row is tapped. Before the views are built, the host calls setCommonModuleList and
 * setAppLicenseList with integer ids. Module ids expand into library ids, and each library id is
 * looked up in two switch tables: one for a display name and one for an asset URL. The resulting
 * entry is appended to mLicenseList unless an entry with the same name is already there. init then
 * sorts that list and copies its names into a ListView adapter in the same order, so a row
 * position indexes the same entry in mLicenseList. A tap passes that entry's name and URL to the
 * hosting QBU_LicenseMain.
 */
package com.lanmetro.base.ui.activity.license;

import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QBU_LicenseList extends QBU_BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Filled by the two set methods before init runs, then sorted in place by init. onItemClick
     * relies on the sorted order matching the adapter rows. No two entries share a display name,
     * compared ignoring case.
     */
    protected List<QBU_LicenseInfo> mLicenseList = new ArrayList<>();

    @Override
    protected int getIdFragmentContentLayout() {
        // init searches this inflated layout for the ListView with id IDLV_SERVERS.
        return R.layout.qbu_activity_listview;
    }

    @Override
    protected boolean init(final ViewGroup mContentView) {
        // If the layout has no such view, the list is neither sorted nor shown, but init still
        // returns true.
        ListView listView = (ListView) mContentView.findViewById(R.id.IDLV_SERVERS);
        if(listView != null) {
            // Sorting once here, rather than while adding, merges entries from both set methods
            // into one case-insensitive alphabetical order. For example, ImageZoom,
            // androidx.appcompat and JUnit become androidx.appcompat, ImageZoom, JUnit, because a
            // < i < j once case is ignored.
            Collections.sort(mLicenseList, new Comparator<QBU_LicenseInfo>() {
                @Override
                public int compare(QBU_LicenseInfo left, QBU_LicenseInfo right) {
                    try {
                        return left.getLicenseDisplayName().compareToIgnoreCase(right.getLicenseDisplayName());
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Any exception from the comparison, such as a null name, makes the pair
                    // compare as equal instead of aborting the whole sort.
                    return 0;
                }
            });

            // Built from the already sorted list in the same order, so adapter position n shows
            // the name of mLicenseList entry n.
            List<String> licenseDisplayList = new ArrayList<>();
            for (QBU_LicenseInfo item : mLicenseList) {
                licenseDisplayList.add(item.getLicenseDisplayName());
            }

            // simple_list_item_1 renders each name as a single line of text.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, licenseDisplayList);
            listView.setAdapter(adapter);
            // Row taps are routed to onItemClick below, which maps the position back to an entry.
            listView.setOnItemClickListener(this);
        }
        return true;
    }

    @Override
    protected void deinit() {

    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    /**
     * Returns false, so this page declares no options menu of its own and the empty menu callbacks
     * around it add nothing.
     */
    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.qbu_about_license_page);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once in init, so the up arrow is reapplied each time
        // this fragment becomes active again.
        setActionBarDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The bounds check stops a position outside mLicenseList from reaching get, which
            // would otherwise throw.
            if (position >= 0 && position < mLicenseList.size()) {
                String title = mLicenseList.get(position).getLicenseDisplayName();
                String licenseUrl = mLicenseList.get(position).getLicenseUrl();

                // The hosting activity must be a QBU_LicenseMain. If it is not, the cast throws a
                // ClassCastException, which is logged here and the tap does nothing. A null
                // activity after detaching is handled the same way.
                try{
                    ((QBU_LicenseMain) getActivity()).gotoLicensePage(title, licenseUrl);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    // Adds the licenses of the libraries used by the given common module id.
    private void addSubmoduleLicenseToList(int item) {
        // An id with no case, such as 1015, 1016 or 1018, falls to default and adds nothing.
        // Library ids shared by several modules, such as 3000 or 3032, end up listed once, because
        // addLicenseToList skips names already present. The order of the calls inside a case does
        // not affect the display, since init sorts afterwards. For example, modules {1000, 1003}
        // add ImageZoom, androidx.appcompat, then androidx.appcompat again (skipped) and JUnit,
        // giving three entries.
        switch(item) {
            case 1000:
                addLicenseToList(3040); // ImageZoom
                addLicenseToList(3000); // androidx.appcompat
                break;
            case 1001:
                addLicenseToList(3005); // androidx.legacy
                break;
            case 1002:
                addLicenseToList(3041); // AndroidSVG
                addLicenseToList(3032); // JUnit
                addLicenseToList(3033); // EasyPermissions
                addLicenseToList(3003); // androidx.constraintlayout
                addLicenseToList(3009); // androidx.preference
                addLicenseToList(3021); // com.google.android.material
                addLicenseToList(3010); // androidx.recyclerview
                addLicenseToList(3005); // androidx.legacy
                addLicenseToList(3000); // androidx.appcompat
                break;
            case 1003:
                addLicenseToList(3000); // androidx.appcompat
                addLicenseToList(3032); // JUnit
                break;
            case 1004:
                addLicenseToList(3022); // com.google.android.gms
                addLicenseToList(3008); // androidx.mediarouter
                break;
            case 1005:
                addLicenseToList(3000); // androidx.appcompat
                break;
            case 1006:
                addLicenseToList(3023); // com.google.code.gson
                addLicenseToList(3000); // androidx.appcompat
                addLicenseToList(3022); // com.google.android.gms
                addLicenseToList(3043); // Apache Commons Codec library
                addLicenseToList(3044); // Apache Commons IO library
                addLicenseToList(3045); // EventBus
                addLicenseToList(3046); // Universal Image Loader
                addLicenseToList(3042); // jackson
                break;
            case 1007:
                addLicenseToList(3003); // androidx.constraintlayout
                addLicenseToList(3000); // androidx.appcompat
                addLicenseToList(3004); // androidx.cardview
                addLicenseToList(3010); // androidx.recyclerview
                addLicenseToList(3021); // com.google.android.material
                addLicenseToList(3032); // JUnit
                break;
            case 1008:
                addLicenseToList(3047); // microlog4android
                addLicenseToList(3007); // androidx.multidex
                break;
            case 1009:
                addLicenseToList(3000); // androidx.appcompat
                addLicenseToList(3033); // EasyPermissions
                addLicenseToList(3032); // JUnit
                addLicenseToList(3011); // androidx.test
                break;
            case 1010:
                addLicenseToList(3032); // JUnit
                addLicenseToList(3000); // androidx.appcompat
                break;
            case 1011:
                addLicenseToList(3032); // JUnit
                addLicenseToList(3011); // androidx.test
                addLicenseToList(3031); // com.googlecode.mp4parser
                break;
            case 1012:
                addLicenseToList(3000); // androidx.appcompat
                addLicenseToList(3021); // com.google.android.material
                addLicenseToList(3032); // JUnit
                break;
            case 1013:
                addLicenseToList(3048); // Bouncy Castle Cryptography APIs
                break;
            case 1014:
                addLicenseToList(3010); // androidx.recyclerview
                addLicenseToList(3032); // JUnit
                addLicenseToList(3049); // NineOldAndroids
                break;
            case 1017:
                addLicenseToList(3011); // androidx.test
                addLicenseToList(3032); // JUnit
                addLicenseToList(3024); // com.google.vr
                break;
            case 1019:
                addLicenseToList(3032); // JUnit
                addLicenseToList(3050); // TestNG
                addLicenseToList(3051); // CyberLink for Java UPnP tool
                break;
            case 1020:
                addLicenseToList(3032); // JUnit
                addLicenseToList(3000); // androidx.appcompat
                addLicenseToList(3021); // com.google.android.material
                addLicenseToList(3030); // kotlin
                addLicenseToList(3006); // androidx.lifecycle
                addLicenseToList(3001); // androidx.arch.core
                addLicenseToList(3007); // androidx.multidex
                addLicenseToList(3052); // LibVLC
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the display name, then returns early if any listed entry has the same name ignoring
     * case. Otherwise it appends a new entry carrying the id, the name and the asset URL.
     * Duplicates are detected by name, not by id. Every id without a display-name case gets the
     * empty string, so only the first such id is added and later unknown ids are skipped as
     * duplicates. Any exception is printed and that id is simply not added.
     */
    private void addLicenseToList(int licenseIndex) {
        try {
            String licenseDisplayName = getDisplayString(licenseIndex);
            for (QBU_LicenseInfo item : mLicenseList) {
                if (licenseDisplayName.equalsIgnoreCase(item.getLicenseDisplayName())) {
                    return;
                }
            }

            // The URL comes from a separate table, so an id can have a name here yet still get the
            // default asset URL.
            QBU_LicenseInfo licenseInfo = new QBU_LicenseInfo(licenseIndex, licenseDisplayName, getLicenseUrl(licenseIndex));
            mLicenseList.add(licenseInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String getLicenseUrl(int index) {
        // Kept for any id without a case below. This includes ids that do have a display name,
        // such as 3013, 3031, 3042, 3047 and 3050, so those entries open this default asset.
        String licenseUrl = "file:///android_asset/apache_v2_1.txt";
        switch(index) {
            case 3000:
                licenseUrl = "file:///android_asset/appcompat.txt";
                break;
            case 3001:
            case 3004:
            case 3005:
            case 3006:
            case 3007:
            case 3008:
            case 3010:
                licenseUrl = "file:///android_asset/apache_v2.txt";
                break;
            case 3002:
                licenseUrl = "file:///android_asset/biometric.txt";
                break;
            case 3003:
                licenseUrl = "file:///android_asset/constraintlayout.txt";
                break;
            case 3009:
                licenseUrl = "file:///android_asset/preferences.txt";
                break;
            case 3011:
                licenseUrl = "file:///android_asset/androidtest.txt";
                break;
            case 3021:
                licenseUrl = "file:///android_asset/material.txt";
                break;
            case 3022:
                licenseUrl = "file:///android_asset/androidsoftwaredevelopmentkit.txt";
                break;
            case 3023:
                licenseUrl = "file:///android_asset/gson.txt";
                break;
            case 3024:
                licenseUrl = "file:///android_asset/vr.txt";
                break;
            case 3030:
                licenseUrl = "file:///android_asset/kotlin.txt";
                break;
            case 3032:
                licenseUrl = "file:///android_asset/junit.txt";
                break;
            case 3033:
                licenseUrl = "file:///android_asset/easypermissions.txt";
                break;
            case 3040:
                licenseUrl = "file:///android_asset/imagezoom.txt";
                break;
            case 3041:
                licenseUrl = "file:///android_asset/androidsvg.txt";
                break;
            case 3043:
                licenseUrl = "file:///android_asset/commonscodec.txt";
                break;
            case 3044:
                licenseUrl = "file:///android_asset/commonsio.txt";
                break;
            case 3045:
                licenseUrl = "file:///android_asset/eventbus.txt";
                break;
            case 3046:
                licenseUrl = "file:///android_asset/imageloader.txt";
                break;
            case 3048:
                licenseUrl = "file:///android_asset/bouncycastle.txt";
                break;
            case 3049:
                licenseUrl = "file:///android_asset/nineoldandroids.txt";
                break;
            case 3051:
                licenseUrl = "file:///android_asset/clink.txt";
                break;
            case 3052:
                licenseUrl = "file:///android_asset/libvlc.txt";
                break;
            case 3053:
                licenseUrl = "file:///android_asset/butterknife.txt";
                break;
            case 3054:
                licenseUrl = "file:///android_asset/mpandroidchart.txt";
                break;
            case 3055:
                licenseUrl = "file:///android_asset/circleimageview.txt";
                break;
            case 3056:
            case 3057:
                licenseUrl = "file:///android_asset/dexmaker.txt";
                break;
            case 3058:
                licenseUrl = "file:///android_asset/mbedtls.txt";
                break;
            case 3059:
                licenseUrl = "file:///android_asset/retrofit.txt";
                break;
            case 3060:
                licenseUrl = "file:///android_asset/simplexml.txt";
                break;
            case 3061:
                licenseUrl = "file:///android_asset/rxjava.txt";
                break;
            case 3062:
                licenseUrl = "file:///android_asset/realm.txt";
                break;
            case 3063:
                licenseUrl = "file:///android_asset/mapbox.txt";
                break;
            case 3064:
                licenseUrl = "file:///android_asset/mockito_core.txt";
                break;
            case 3065:
                licenseUrl = "file:///android_asset/openvpn.txt";
                break;
            case 3066:
                licenseUrl = "file:///android_asset/glide.txt";
                break;
            default:
                break;
        }
        return licenseUrl;
    }

    /**
     * The returned name is both the row text and the duplicate key in addLicenseToList. An unknown
     * id returns the empty string, never null. Ids 3002, 3013 and 3053 to 3066 appear in no module
     * case, so they can only be listed through setAppLicenseList.
     */
    private String getDisplayString(int index) {
        String displayString = "";
        switch (index) {
            case 3000:
                displayString = "androidx.appcompat";
                break;
            case 3001:
                displayString = "androidx.arch.core";
                break;
            case 3002:
                displayString = "androidx.biometric";
                break;
            case 3003:
                displayString = "androidx.constraintlayout";
                break;
            case 3004:
                displayString = "androidx.cardview";
                break;
            case 3005:
                displayString = "androidx.legacy";
                break;
            case 3006:
                displayString = "androidx.lifecycle";
                break;
            case 3007:
                displayString = "androidx.multidex";
                break;
            case 3008:
                displayString = "androidx.mediarouter";
                break;
            case 3009:
                displayString = "androidx.preference";
                break;
            case 3010:
                displayString = "androidx.recyclerview";
                break;
            case 3011:
                displayString = "androidx.test";
                break;
            case 3013:
                displayString = "androidx.annotation";
                break;
            case 3021:
                displayString = "com.google.android.material";
                break;
            case 3022:
                displayString = "com.google.android.gms";
                break;
            case 3023:
                displayString = "com.google.code.gson";
                break;
            case 3024:
                displayString = "com.google.vr";
                break;
            case 3030:
                displayString = "kotlin";
                break;
            case 3031:
                displayString = "com.googlecode.mp4parser";
                break;
            case 3032:
                displayString = "JUnit";
                break;
            case 3033:
                displayString = "EasyPermissions";
                break;
            case 3040:
                displayString = "ImageZoom";
                break;
            case 3041:
                displayString = "AndroidSVG";
                break;
            case 3042:
                displayString = "jackson";
                break;
            case 3043:
                displayString = "Apache Commons Codec library";
                break;
            case 3044:
                displayString = "Apache Commons IO library";
                break;
            case 3045:
                displayString = "EventBus";
                break;
            case 3046:
                displayString = "Universal Image Loader";
                break;
            case 3047:
                displayString = "microlog4android";
                break;
            case 3048:
                displayString = "Bouncy Castle Cryptography APIs";
                break;
            case 3049:
                displayString = "NineOldAndroids";
                break;
            case 3050:
                displayString = "TestNG";
                break;
            case 3051:
                displayString = "CyberLink for Java UPnP tool";
                break;
            case 3052:
                displayString = "LibVLC";
                break;
            case 3053:
                displayString = "Butter Knife";
                break;
            case 3054:
                displayString = "MPAndroidChart";
                break;
            case 3055:
                displayString = "CircleImageView";
                break;
            case 3056:
                displayString = "Dexmaker";
                break;
            case 3057:
                displayString = "Dexmaker Mockito";
                break;
            case 3058:
                displayString = "Mbed TLS";
                break;
            case 3059:
                displayString = "Retrofit";
                break;
            case 3060:
                displayString = "Simple XML";
                break;
            case 3061:
                displayString = "RxJava";
                break;
            case 3062:
                displayString = "Realm";
                break;
            case 3063:
                displayString = "Mapbox";
                break;
            case 3064:
                displayString = "Mockito Core";
                break;
            case 3065:
                displayString = "OpenVPN";
                break;
            case 3066:
                displayString = "Glide";
                break;
            default:
                break;
        }
        return displayString;
    }

    /**
     * Expands each module id, in array order, through addSubmoduleLicenseToList. A null or empty
     * array adds nothing. This must be called before the fragment's init, since init reads
     * mLicenseList only once to build the adapter, and entries added later are neither sorted nor
     * shown.
     */
    protected void setCommonModuleList(int[] arrayIndex) {
        if(arrayIndex == null || arrayIndex.length == 0) {
            return;
        }
        for (int i=0; i<arrayIndex.length;i++) {
            addSubmoduleLicenseToList(arrayIndex[i]);
        }
    }

    /**
     * Adds each library id directly, with the same null and empty handling and the same need to
     * run before init. Because duplicates are matched by name, an id already added through a
     * module is not listed a second time. The order of calls between the two set methods does not
     * change the final display order.
     */
    protected void setAppLicenseList(int[] arrayIndex) {
        if(arrayIndex == null || arrayIndex.length == 0) {
            return;
        }

        for (int i=0; i<arrayIndex.length;i++) {
            addLicenseToList(arrayIndex[i]);
        }
    }
}
