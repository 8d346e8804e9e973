/*
 * Pager adapter for three tabs: saved profiles, cloud devices and QuWAN profiles. getItem and
 * getTabText share the same position mapping (0, 1, anything else), so a tab's fragment and its
 * title stay paired only while both mappings are changed together. getTabView inflates the custom
 * tab layout and fills in the title for a position. The state adapter creates each fragment on
 * demand.
 */
package com.zendavel.qvpn.qnapcloud

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zendavel.qvpn.R
import com.zendavel.qvpn.quwan.QuWANProfileFragment
import com.zendavel.qvpn.utils.ResUtils

class QvpnDeviceClientFragmentManager(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // getCount is 3, so position 2 is the only one that reaches the else branch.
        return when (position) {
            0 -> {
                SavedProfileNASFragment()
            }
            1 -> {
                QnapCloudDevicesFragment()
            }
            else -> {
                QuWANProfileFragment()
            }
        }
    }

    /**
     * Delegating to the default returns POSITION_UNCHANGED, so existing pages are kept when the
     * data set changes.
     */
    override fun getItemPosition(obj: Any): Int {
        return super.getItemPosition(obj)
    }

    override fun getCount(): Int {
        // This must equal the number of distinct positions handled in getItem and getTabText.
        return 3
    }

    fun getTabView(context: Context, position: Int): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_tab_text, null)
        val tab = view.findViewById<TextView>(R.id.tv_tab_title)
        tab.setText(getTabText(position))
        return view
    }

    private fun getTabText(position: Int): String {
        return when (position) {
            0 -> {
                ResUtils.getString(R.string.qvpn_device_client_activity_tab_saved_profile)
            }
            1 -> {
                ResUtils.getString(R.string.qvpn_device_client_activity_tab_my_qnap_cloud)
            }
            else -> {
                ResUtils.getString(R.string.qvpn_device_client_activity_tab_quwan)
            }
        }
    }
}
