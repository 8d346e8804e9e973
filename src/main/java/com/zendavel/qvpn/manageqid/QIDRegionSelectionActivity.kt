/*
 * Hosts the region selection fragment under a toolbar with a region setting title and a back arrow
 * wired to BackIconClickListener.
 */
package com.zendavel.qvpn.manageqid

import android.os.Bundle

import com.zendavel.qvpn.R
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity

class QIDRegionSelectionActivity : SideMenuActivity() {

    val TAG_FRAGMENT = "QID_REGION_FRAGMENT"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithToolbar(com.zendavel.qvpn.R.layout.activity_qid_region_selection)
        updateTitle(com.zendavel.qvpn.R.string.qbu_region_setting)
        setLeftIcon(com.zendavel.qvpn.R.drawable.left_arrow, BackIconClickListener.newInstance(this))

        // On recreation the fragment manager restores the fragment tagged TAG_FRAGMENT, so adding
        // it only on a fresh start avoids stacking a duplicate.
        if (savedInstanceState == null) {
            QIDRegionSelectionFragement().let {
                supportFragmentManager.beginTransaction().add(R.id.frame_layout,it,TAG_FRAGMENT).commit()
            }
        }
    }
}
