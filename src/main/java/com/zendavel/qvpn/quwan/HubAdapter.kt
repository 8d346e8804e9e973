/*
 * RecyclerView adapter that lists hubs, each with its name, a latency badge and a radio mark. It
 * supports a single choice held in selectedPos, which starts at 0 so the first hub is selected by
 * default. The badge style comes from the LatencyEnum that parseLatency gives for hub.latency, the
 * field CalculateHubsLatencyTask fills in. A selection made by a tap or by calling
 * updateSelectedHub redraws the old and new rows. getSelectedPos reports the current choice.
 */
package com.zendavel.qvpn.quwan

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.qvpn.R
import com.zendavel.qvpn.api.quwan.hubs.Hub
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF
import com.zendavel.qvpn.discovery.LatencyHelper
import com.zendavel.qvpn.qnapcloud.LatencyEnum
import com.zendavel.qvpn.utils.ResUtils

class HubAdapter(private val context: Context,
                 private val hubList: List<Hub>) :RecyclerView.Adapter<HubAdapter.HubViewHolder>() {

    /**
     * Starts at 0, so the first row shows as selected before any tap, and getSelectedPos returns 0
     * even for an empty list.
     */
    private var selectedPos = 0

    inner class HubViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val tvHubName: TextviewTF = itemView.findViewById(R.id.tv_hub_name)
        val tvHubLatency: TextviewTF = itemView.findViewById(R.id.tv_hub_latency)
        val ivHubSelect: ImageView = itemView.findViewById(R.id.iv_hub_item_check_status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HubViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.hub_item,
            parent,
            false
        )
        return HubViewHolder(view)
    }

    override fun getItemCount(): Int {
        return hubList.size
    }

    override fun onBindViewHolder(holder: HubViewHolder, position: Int) {
        val hub = hubList[position]
        holder.tvHubName.text = hub.deviceName
        val le = LatencyHelper.parseLatency(hub.latency)
        if (le === LatencyEnum.NO_LATENCY) {
            // INVISIBLE keeps the badge's space, so names stay aligned whether or not latency is
            // shown.
            holder.tvHubLatency.visibility = View.INVISIBLE
        }
        else {
            // Visibility is set in both branches because a recycled holder may still carry the
            // previous row's state.
            holder.tvHubLatency.visibility = View.VISIBLE
            val backgroundShape: Drawable =
                ResUtils.getDrawable(holder.tvHubLatency.context, le.latencyIconRes)
            holder.tvHubLatency.background = backgroundShape
            // The if/else covers the whole string: 1200 shows "999+" with no unit, while 45 shows
            // "45ms".
            holder.tvHubLatency.text =  if(hub.latency > 999) "999+" else "" + hub.latency + "ms"
        }

        if (selectedPos == position) {
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.hub_item_selected_color
                )
            )
            holder.ivHubSelect.setImageResource(R.drawable.radio_checked)
        } else {
            // The background is reset here so a recycled row never keeps the selected color.
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            holder.ivHubSelect.setImageResource(R.drawable.radio_not_checked)
        }
        // The position is read at click time from the holder, not from the bound position, so it
        // stays correct after rows move.
        holder.itemView.setOnClickListener { updateSelectedHub(holder.adapterPosition) }
    }

    /**
     * Public so callers can also move the selection in code; passing the current position just
     * rebinds that row.
     */
    fun updateSelectedHub(pos: Int) {
        notifyItemChanged(selectedPos)
        selectedPos = pos
        notifyItemChanged(selectedPos)
    }

    fun getSelectedPos():Int {
        return selectedPos
    }
}
