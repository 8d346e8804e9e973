/*
 * Shows the stored VpnEntry records as a searchable, sortable list in a RecyclerView and keeps
 * that list in step with Realm changes. onViewCreated restores the saved sort settings from a JSON
 * preference, then builds the adapter and runs the first query. Search text changes, search
 * submits and the result from FilterSortActivity all lead to updateResults, which swaps the Realm
 * result set and its change listener and then renders either rows or an empty-state message.
 * Tapping a row opens the dashboard, and the row options connect, edit, change the password or
 * delete the entry.
 */
package com.zendavel.qvpn.quwan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.zendavel.deviceicon.QnapDeviceIcon
import com.zendavel.floatingactionbutton.FloatingActionButton
import com.zendavel.floatingactionbutton.FloatingActionMenu
import com.zendavel.qvpn.FilterSortActivity
import com.zendavel.qvpn.FilterSortData
import com.zendavel.qvpn.R
import com.zendavel.qvpn.core.BaseApplication
import com.zendavel.qvpn.core.adapter.BaseRecyclerAdapter
import com.zendavel.qvpn.core.adapter.ListErrorModel
import com.zendavel.qvpn.core.ui.activity.TopbarUtility
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF
import com.zendavel.qvpn.dashboard.ConnectionInfo
import com.zendavel.qvpn.dashboard.DashboardActivity
import com.zendavel.qvpn.debugtools.DebugLogMessagesEnum
import com.zendavel.qvpn.debugtools.QnapLog
import com.zendavel.qvpn.nas.VpnEntryDbManager
import com.zendavel.qvpn.nas.VpnEntryViewOptions
import com.zendavel.qvpn.nassetup.NasSetupFormValidator
import com.zendavel.qvpn.qnapcloud.AbstractEntryRowItemViewListener
import com.zendavel.qvpn.qnapcloud.FilterAndSortHelper
import com.zendavel.qvpn.qnapcloud.QvpnDeviceClientActivity
import com.zendavel.qvpn.qnapcloud.SpaceItemDecorator
import com.zendavel.qvpn.utils.ScreenUtils
import com.zendavel.storage.database.tables.VpnEntry
import com.zendavel.storage.sharedpreferences.SharedPrefManager
import com.lanmetro.debugtools.DebugLog

import io.realm.RealmChangeListener
import io.realm.RealmResults

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig

class QuWANProfileFragment : Fragment(), SearchView.OnQueryTextListener {

    /**
     * Set in onAttach and also used by the inner listener classes, so any use before attach
     * throws.
     */
    private lateinit var mContext: Context
    private lateinit var mAdapter: BaseRecyclerAdapter
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mBtnSort: ButtonTF

    /**
     * Holds the last search text; a null callback from the SearchView leaves it unchanged, so the
     * query reruns with the previous text.
     */
    private var mSearchString: String = ""
    /**
     * Request code for FilterSortActivity; onActivityResult ignores results carrying any other
     * code.
     */
    private val SORT_RESPONSE = 100

    private val QUWAN_PROFILE_SHOWCASE_ID = "sequence_quwan_profile"

    /**
     * Current filter and sort settings, or null if none are set. They are restored from
     * preferences, replaced by the FilterSortActivity result and handed back to that activity when
     * the sort button opens it.
     */
    private var mFilterSortFromIntent: FilterSortData? = null

    /**
     * The live result set and its listener are both kept so removeChangeListener can detach the
     * old listener before a new query replaces them.
     */
    private var mRealmResults: RealmResults<VpnEntry>? = null
    private var mRealmChangeListener: HubRealmChangeListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(
                R.layout.layout_qvpn_cloud_devices_recycler_view,
                container,
                false
        )
        // Must run here, because onViewCreated reads mRecyclerView and mBtnSort, and lateinit
        // fields throw if they are still unset.
        initView(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Parses the stored JSON into FilterSortData only when the preference is non-empty;
        // otherwise the sort settings stay null.
        if (!TextUtils.isEmpty(
                    SharedPrefManager.getPreferenceValue(mContext,
                            "PREFERENCE_SORT_PARAM_NON_GROUPBY_QUWAN",
                            null
                    )?.toString()
            )
        ) {
            val gson = Gson()
            mFilterSortFromIntent = gson.fromJson(
                    SharedPrefManager.getPreferenceValue(mContext,
                            "PREFERENCE_SORT_PARAM_NON_GROUPBY_QUWAN",
                            null
                    ).toString(), FilterSortData::class.java
            )
        }

        // Enables onCreateOptionsMenu, which calls onQueryTextChange(null) and so refreshes the
        // list again once the menu is built.
        setHasOptionsMenu(true)
        // setupRecyclerView must come before setupRealmQuery, because rendering the results writes
        // into mAdapter.
        setupRecyclerView()
        setupRealmQuery()
        mBtnSort.setText(R.string.sort_only_text)
        mBtnSort.setOnClickListener {
            // Opens FilterSortActivity with the current settings; the chosen settings come back
            // through onActivityResult under SORT_RESPONSE.
            mContext.let { context ->
                startActivityForResult(
                        FilterSortActivity.createIntent(
                                context,
                                mFilterSortFromIntent,
                                2
                        ),
                        SORT_RESPONSE
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        //Device icon
        QnapDeviceIcon.checkUpdate(2)
        // The observer is tied to this fragment; each change clears cached images and rebinds
        // every row.
        QnapDeviceIcon.observeDataChange(this) {
            DebugLog.log("DeviceIcon DB changed")
            // Dropping the memory-cache entries makes the rebind load updated device icons
            // instead of cached ones.
            ImageLoader.getInstance().clearMemoryCache()
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Detaches the Realm listener so later database changes no longer render into this
        // fragment's adapter once its view is gone.
        removeChangeListener()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears any items already in the menu before inflating this fragment's own menu, so
        // entries are not duplicated.
        menu.clear()
        inflater.inflate(R.menu.saved_devices_fragment, menu)
        TopbarUtility.setupSearchMenu(requireActivity(), menu, this)
        // Passing null keeps mSearchString as it is and reruns the query with the current filter.
        onQueryTextChange(null)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The preference defaults to false, so coach marks launch on every menu preparation until
        // dismissing the first showcase item sets it to true.
        if (!(SharedPrefManager.getPreferenceValue(
                        activity,
                        "PREFERENCE_COACH_MARKS_LIST_QUWAN_PROFILE",
                        false
                ) as Boolean)
        ) {
            launchCoachMarks()
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returning false lets the SearchView carry out its default submit handling after the keyboard
     * is hidden.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        if (query != null) {
            mSearchString = query
        }
        ScreenUtils.hideKeyboard(requireActivity())
        updateResults()
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText != null) {
            mSearchString = newText
        }
        updateResults()
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and results without data leave the sort settings unchanged. New
        // settings are applied here but are not written back to preferences.
        if (requestCode == SORT_RESPONSE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                mFilterSortFromIntent = FilterSortActivity.getFilterSortFromIntent(data)
                updateResults()
            }
        }
    }

    private fun initView(rootView: View?) {
        // With a null root view, both lateinit fields stay unset.
        rootView?.let {
            mRecyclerView = it.findViewById(R.id.recycler_view)
            mBtnSort = it.findViewById(R.id.btn_filter)
        }
    }

    private fun setupRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.addItemDecoration(
                SpaceItemDecorator(mContext, R.dimen.nas_list_divider)
        )

        mAdapter = BaseRecyclerAdapter()
        // Rows of HubRowItemViewModel are drawn by HubItemViewManager, which passes taps and
        // option choices to HubViewListener.
        mAdapter.registerViewManager(HubRowItemViewModel::class.java,
                HubItemViewManager(HubViewListener()))
        mRecyclerView.adapter = mAdapter
    }

    private fun setupRealmQuery() {
        updateResults()
    }

    private fun launchCoachMarks() {
        // Runs only inside QvpnDeviceClientActivity; in any other host nothing is shown and the
        // preference flag stays false.
        if (mContext is QvpnDeviceClientActivity) {
            val launchActivity = mContext as QvpnDeviceClientActivity

            val menuAddButton = launchActivity.findViewById<FloatingActionMenu>(R.id.fab_menu)
            val subMenuJoinQuWAN =
                    launchActivity.findViewById<FloatingActionButton>(R.id.fab_join_quwan)
            // Opens the floating menu so the join button is visible as the showcase target; the
            // dismiss listener closes it again.
            menuAddButton.open(true)

            val config = ShowcaseConfig()
            config.delay = 300 // delay before starting first sequence
            config.setDismissOnTouch(true)
            val sequence = MaterialShowcaseSequence(launchActivity, QUWAN_PROFILE_SHOWCASE_ID)
            sequence.setConfig(config)
            // Position 0 is the only item in the sequence, so dismissing it marks the coach marks
            // as seen and closes the menu.
            sequence.setOnItemDismissedListener { _, position ->
                if (position == 0) {
                    SharedPrefManager.setPreferenceValue(mContext,
                            "PREFERENCE_COACH_MARKS_LIST_QUWAN_PROFILE",
                            true
                    )
                    menuAddButton.close(true)
                }
            }

            sequence.addSequenceItem(
                    MaterialShowcaseView.Builder(launchActivity)
                            .setTarget(subMenuJoinQuWAN)
                            .setContentText(launchActivity.getString(R.string.join_quwan_help_coach_marks))
                            .build()
            )
            sequence.start()
        }
    }

    private fun updateResults() {
        // Must run before mRealmResults is replaced, while mRealmChangeListener still refers to
        // the old pair; otherwise the old result set would keep calling onChange.
        removeChangeListener()
        mRealmResults = FilterAndSortHelper.updateRealmResults(
                mFilterSortFromIntent, mSearchString, 2)
        val listener = HubRealmChangeListener()
        mRealmChangeListener = listener
        mRealmResults?.addChangeListener(listener)
        // Renders at once, because the new listener fires only on later changes.
        showProfileInRecyclerView(mRealmResults!!)
    }

    private fun removeChangeListener() {
        mRealmResults?.removeChangeListener(mRealmChangeListener)
    }

    private fun showProfileInRecyclerView(realmResults: RealmResults<VpnEntry>) {
        // When selectedSortOption is 5, entries are split by IP address. For example, Realm order
        // [A public, B private, C public, D private] becomes [B, D, A, C], and each group keeps
        // its Realm order.
        if (mFilterSortFromIntent != null && mFilterSortFromIntent!!.selectedSortOption == 5) {
            // Entries with a private IP come first, followed by those with a public IP
            val listPrivateIp = java.util.ArrayList<VpnEntry>()
            val listPublicIp = java.util.ArrayList<VpnEntry>()
            for (data in realmResults) {
                if (NasSetupFormValidator.isPrivateIP(data.ipAddress)) {
                    listPrivateIp.add(data)
                } else {
                    listPublicIp.add(data)
                }
            }
            // Appending the public-IP list after the private-IP list gives the combined order.
            listPrivateIp.addAll(listPublicIp)
            showProfileInRecyclerView(listPrivateIp.toTypedArray())
        } else {
            showProfileInRecyclerView(realmResults.toTypedArray())
        }
    }

    private fun showProfileInRecyclerView(hubArray: Array<VpnEntry>?) {
        // A null or empty array shows the "no QuWAN profile" error row in place of the list.
        if (hubArray != null && hubArray.isNotEmpty()) {
            val rowItemViewModelList =
                    HubDBModelToRowItemViewModelConverter().convert(hubArray)
            mAdapter.set(rowItemViewModelList)
        } else {
            mAdapter.showError(
                    ListErrorModel.newInstanceWithDefaultIcon(
                            R.string.str_no_quwan_profile_found,
                            false,
                            false
                    )
            )
        }
        // Runs after either branch, so the adapter redraws for both the list and the error state.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Realm calls this when the current result set changes; rendering goes through the same path,
     * so option 5 reordering is applied again.
     */
    inner class HubRealmChangeListener : RealmChangeListener<RealmResults<VpnEntry>> {

        override fun onChange(element: RealmResults<VpnEntry>) {
            showProfileInRecyclerView(element)
        }
    }

    inner class HubViewListener : AbstractEntryRowItemViewListener<HubRowItemViewModel>() {
        override fun onEntryItemSelected(viewModel: HubRowItemViewModel?) {
            super.onEntryItemSelected(viewModel)
            // Opens the dashboard when no entry is connected, or when the tapped entry is the
            // connected one; otherwise the tap does nothing beyond the superclass call.
            if (!ConnectionInfo.isEntryConnected() || (viewModel != null &&
                            ConnectionInfo.getNasId() == viewModel.id)) {
                mContext.startActivity(
                        DashboardActivity.createIntent(
                                mContext,
                                viewModel!!.id
                        )
                )
            }
        }

        override fun onEntryOptionSelected(viewModel: HubRowItemViewModel?, option: VpnEntryViewOptions?) {
            super.onEntryOptionSelected(viewModel, option)
            // CONNECT opens the dashboard with the connect flag set to true. EDIT and
            // CHANGE_PASSWORD open QuWANSetupActivity with different extra strings. Every other
            // option value, null included, deletes the entry and logs success or failure with the
            // profile name.
            when (option) {
                VpnEntryViewOptions.CONNECT ->
                    mContext.startActivity(DashboardActivity.createIntentForConnectionAction(
                            mContext, viewModel!!.id, true
                    ))
                VpnEntryViewOptions.EDIT ->
                    mContext.startActivity(QuWANSetupActivity.createIntent(
                            mContext,
                            viewModel!!.id,
                            "extra_option_edit"
                    ))
                VpnEntryViewOptions.CHANGE_PASSWORD ->
                    mContext.startActivity(QuWANSetupActivity.createIntent(
                            mContext,
                            viewModel!!.id,
                            "extra_option_update_pw"
                    ))
                else ->
                    if (VpnEntryDbManager.removeHubDetailsFromDb(viewModel!!.id)) {
                        QnapLog.q(BaseApplication.mContext, DebugLogMessagesEnum.S_NUM_45_DEL_NAS, viewModel.profileName)
                    } else {
                        QnapLog.q(BaseApplication.mContext, DebugLogMessagesEnum.S_NUM_46_DEL_NAS_FAIL, viewModel.profileName)
                    }
            }
        }
    }
}
