/*
 * Fills a layout with the data of one stored entry, whose id arrives through the fragment
 * arguments. onAttach keeps the context, onCreate reads the id, onCreateView inflates the layout
 * and binds the views, and onViewCreated looks the entry up, loads its image and name into the
 * middle views and sets arc and selected-state backgrounds. The lifecycle runs these in that
 * order, so the context and views exist by the time onViewCreated uses them. A callback passed to
 * newInstance is told once when the middle image is about to draw its first frame.
 */
package com.zendavel.qvpn.dashboard.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zendavel.qvpn.R
import com.zendavel.qvpn.dashboard.NasBackgroundArcDrawable
import com.zendavel.qvpn.dashboard.NasViewHelper
import com.zendavel.qvpn.nas.VpnEntryDbManager
import com.zendavel.qvpn.utils.ResUtils

class RouterHubConnectedTopologyFragment : Fragment() {
    /**
     * Stays -1 only when the fragment has no arguments at all; a bundle without the key gives 0
     * instead.
     */
    private var mEntryId = -1
    private lateinit var mLlLeftEntryBackground: LinearLayout
    private lateinit var mLlMiddleEntry: LinearLayout
    private lateinit var mIvMiddleEntry: ImageView
    private lateinit var mTvMiddleEntryName: TextView
    private lateinit var mContext: Context
    /**
     * Set only by newInstance and may be null, in which case the pre-draw listener fires without
     * notifying anyone.
     */
    private var mCallback: TierOneUiCreatedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The literal must equal KEY_ENTRY_ID, the key newInstance writes the id under.
            mEntryId = it.getInt("key_entry_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_router_hub_connected_topology, container, false)
        initView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no entry matches the id, the method returns here, so the views keep their layout
        // defaults and the pre-draw listener is never registered, meaning the callback never
        // fires.
        val vpnIdEntry = VpnEntryDbManager.getNasRealmResultsById(mEntryId) ?: return
        NasViewHelper.loadImageIntoNas(mIvMiddleEntry, vpnIdEntry)
        mLlLeftEntryBackground.background = NasBackgroundArcDrawable(mContext, false, R.color.arc_color)
        mLlMiddleEntry.background = ResUtils.getDrawable(mContext, R.drawable.dashboard_left_right_nas_selected_icon)
        mTvMiddleEntryName.text = vpnIdEntry.getName()
        this.sendCallbackOnUiCreation()
    }

    private fun initView(view: View) {
        mLlLeftEntryBackground = view.findViewById(R.id.ll_left_entry_background)
        mLlMiddleEntry = view.findViewById(R.id.ll_middle_entry)
        mIvMiddleEntry = view.findViewById(R.id.iv_middle_entry)
        mTvMiddleEntryName = view.findViewById(R.id.tv_middle_entry_name)
    }

    /**
     * Notifies the callback once, right before the middle entry view is first drawn.
     */
    private fun sendCallbackOnUiCreation() {
        mIvMiddleEntry.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                mIvMiddleEntry.viewTreeObserver.removeOnPreDrawListener(this)
                if (mCallback != null) {
                    // The callback always receives null as its argument here.
                    mCallback!!.onTier1ConnectedUiCreated(null)
                }
                // Returning true lets the current frame draw; returning false would cancel it.
                return true
            }
        })
    }

    companion object {
        private const val KEY_ENTRY_ID = "key_entry_id"

        @JvmStatic
        fun newInstance(entryId: Int, callback: TierOneUiCreatedCallback): RouterHubConnectedTopologyFragment {
            val fragment = RouterHubConnectedTopologyFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_ENTRY_ID, entryId)
            fragment.arguments = bundle
            fragment.mCallback = callback
            return fragment
        }
    }
}
