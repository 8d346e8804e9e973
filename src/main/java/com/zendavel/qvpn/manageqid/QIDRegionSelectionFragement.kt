/*
 * Shows the stored region, global or China, and lets the user change it. onViewCreated reads the
 * page mode from the arguments, binds the views, wires the row click, and then fills a help link
 * and the current region label from the preferences kept by RegionUtils. Tapping the row opens a
 * single-choice dialog; the picked position is written back through RegionUtils, shown at once,
 * and passed on to the device icon library.
 */
package com.zendavel.qvpn.manageqid

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zendavel.deviceicon.QnapDeviceIcon
import com.zendavel.qvpn.R
import com.zendavel.qvpn.core.ui.fragment.BaseFragment
import com.lanmetro.debugtools.DebugLog

class QIDRegionSelectionFragement : BaseFragment() {
    private lateinit var mRootView: View
    private lateinit var mTxtLearnMore: TextView
    private lateinit var mTxtRegionSelected: TextView
    private lateinit var mLayoutRegionSelection: LinearLayout
    private var mMode = 0

    private val listItemClickEvent = View.OnClickListener {
        when (it.id) {
            R.id.layout_region_selection -> {
                showDialog()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRootView = view
        // Order matters: initUI binds the lateinit views, and initListeners and setUI would throw
        // if they ran before it.
        initParcebleData()
        initUI()
        initListeners()
        setUI()
    }

    private fun initUI(){
        mTxtLearnMore = mRootView.findViewById(R.id.region_link)
        mTxtRegionSelected = mRootView.findViewById(R.id.region_name)
        mLayoutRegionSelection = mRootView.findViewById(R.id.layout_region_selection)
    }

    private fun initListeners(){
        mLayoutRegionSelection.setOnClickListener(listItemClickEvent)
    }

    private fun initParcebleData(){
        arguments?.let {
            // Falls back to the setting page type, 0, when the key is missing; with no arguments
            // mMode keeps its initial 0, the same value.
            mMode = it.getInt(RegionUtils.REGION_PAGE_TYPE, RegionUtils.REGION_PAGE_TYPE_SETTING)
        }
    }

    private fun setUI(){
        // Without LinkMovementMethod the anchor built below would render but not respond to taps.
        mTxtLearnMore.movementMethod = LinkMovementMethod.getInstance()
        // The lang parameter comes from getLanguageString, which reads the device locale, for
        // example de-de for any German locale.
        var url = "https://www.vendor.example/go/how-to/faq/article/why-do-mobile-apps-and-utilities-need-to-confirm-my-current-location?lang=" + RegionUtils.getLanguageString()
        var htmlString = "<a href=\"$url\">" + mActivity.getString(R.string.qbu_region_hyberlink) + "</a>"
        mTxtLearnMore.text = Html.fromHtml(htmlString)
        setRegion(RegionUtils.getCurrenttSelectRegionFromDB(activity))
    }

    private fun showDialog(){
        val index = RegionUtils.getCurrenttSelectRegionFromDB(activity)
        // Position 0 is global and 1 is China, matching REGION_GLOBAL and REGION_CHINA, so the
        // clicked position can be stored as the region number directly.
        val item = arrayOf(getString(R.string.qbu_region_global), getString(R.string.qbu_region_china))
        val builder = AlertDialog.Builder(requireContext())

        builder.setTitle(R.string.qbu_region_setting)
                .setSingleChoiceItems(item,index){ dialog, item ->
                    dialog.dismiss()
                    // Here item is the clicked position, shadowing the array of labels above.
                    RegionUtils.setCurrentSelectRegionToDB(activity, item)
                    setRegion(item)
                }

        builder.show()
    }

    private fun setRegion(regionNumber: Int){
        val isChina = RegionUtils.isChinaByRegionNumber(regionNumber)

        mTxtRegionSelected.setText(if(isChina){R.string.qbu_region_china}else{R.string.qbu_region_global})
        // Any exception from the icon library is printed and logged, so the label set above still
        // stands.
        try {
            QnapDeviceIcon.setChina(isChina)
        }
        catch (e: Exception){
            e.printStackTrace()
            DebugLog.logE("Try to set region for DeviceIconLibrary, but is not initialized yet")
        }
    }

    override fun getLayoutIdToInflate(): Int {
        return R.layout.layout_region_fragment
    }
}
