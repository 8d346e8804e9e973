/*
 * Lists a hub's WAN IPs, each with its port number and address, as single-choice radio rows. _pos
 * holds the selected index, which callers read through selectedPos. A tap calls
 * updateSelectedWANIp, which rebinds only the old and new rows, so exactly one row shows the
 * selected background and the checked icon. updateWANIpList swaps in a new list and resets the
 * selection to index 0, and selectedPos is 0 even when the list is empty.
 */
package com.zendavel.qvpn.quwan

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.qvpn.R
import com.zendavel.qvpn.api.quwan.hubs.Hub
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF

class WANIpAdapter(private val context: Context) :
    RecyclerView.Adapter<WANIpAdapter.WANIpViewHolder>() {
    private var wanIPList = listOf<Hub.WanIp>()
    /**
     * This is an index into wanIPList, not an ID. It starts at 0, so the first row appears
     * selected before any tap.
     */
    private var _pos:Int=0
    inner class WANIpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvWANPortNum: TextviewTF = itemView.findViewById(R.id.tv_wan_port_num)
        val tvWANIp: TextviewTF = itemView.findViewById(R.id.tv_wan_ip)
        val ivWANIpSelect: ImageView = itemView.findViewById(R.id.iv_wan_ip_item_check_status)
    }

    val selectedPos:Int
        get() = _pos

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WANIpViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.wan_ip_item, parent, false)
        return WANIpViewHolder(itemView)
    }

    override fun getItemCount() = wanIPList.size

    override fun onBindViewHolder(holder: WANIpViewHolder, position: Int) {
        val wanIp = wanIPList[position]
        holder.tvWANPortNum.text = context.getString(R.string.str_hub_wan_port, wanIp.portNum)
        holder.tvWANIp.text = wanIp.ipAddress
        // Both branches set the background and the icon, because a recycled holder keeps whatever
        // state its previous row left.
        if (_pos == position) { // Selected item
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.hub_item_selected_color
                )
            )
            holder.ivWANIpSelect.setImageResource(R.drawable.radio_checked)
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            holder.ivWANIpSelect.setImageResource(R.drawable.radio_not_checked)
        }
        holder.itemView.setOnClickListener {
            // adapterPosition is read at click time rather than capturing position, so the index
            // stays current if rows shift after binding.
            updateSelectedWANIp(holder.adapterPosition)
        }
    }

    fun updateSelectedWANIp(position: Int) {
        // The old and new indexes are both marked changed and then rebind against the new _pos.
        // Moving from 0 to 2 redraws row 0 as unselected and row 2 as selected, and leaves the
        // other rows untouched.
        notifyItemChanged(_pos) // to unhighlight the previously selected item
        _pos = position
        notifyItemChanged(_pos) // to highlight the current item
    }

    fun updateWANIpList(wanIpList: List<Hub.WanIp>) {
        wanIPList = wanIpList
        // The reset is needed because the old index may lie past the end of the new list.
        _pos = 0 // Default value
        notifyDataSetChanged()
    }
}
