/*
 * RecyclerView adapter that shows authentication types as a single-choice radio list. The only
 * state is selectedPos, where -1 means nothing is chosen. A tap moves the selection and redraws
 * both the old and the new row. setSelectedPos presets the choice by key without redrawing.
 * getSelectedPos and getSelectedAuth read the current choice back.
 */
package com.zendavel.qvpn.quwan

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.qvpn.R
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF

class AuthAdapter(private val context: Context,
                  private val authList: List<AuthTypes>) :RecyclerView.Adapter<AuthAdapter.HubViewHolder>() {

    /**
     * -1 marks no selection until a row is tapped or setSelectedPos finds a matching key.
     */
    private var selectedPos = -1

    inner class HubViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val tvAuthName: TextviewTF = itemView.findViewById(R.id.tv_auth_name)
        val ivAuthCheck: ImageView = itemView.findViewById(R.id.iv_auth_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HubViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_auth,
            parent,
            false
        )
        return HubViewHolder(view)
    }

    override fun getItemCount(): Int {
        return authList.size
    }

    override fun onBindViewHolder(holder: HubViewHolder, position: Int) {
        // The position is read at click time from the holder, so it stays correct if rows move
        // after binding.
        holder.itemView.setOnClickListener { updateSelectedHub(holder.adapterPosition) }
        holder.tvAuthName.text = authList[position].authName

        // Both branches set the icon, so a recycled holder never keeps a stale check mark.
        if(selectedPos == position) {
            holder.ivAuthCheck.setImageResource(R.drawable.radio_checked)
        }
        else {
            holder.ivAuthCheck.setImageResource(R.drawable.radio_not_checked)
        }
    }

    private fun updateSelectedHub(pos: Int) {
        // Redrawing the previous row first clears its check before the new one is marked.
        notifyItemChanged(selectedPos)
        selectedPos = pos
        notifyItemChanged(pos)
    }

    fun setSelectedPos(selectedAuth: String) {
        // An unknown key gives firstOrNull null, and indexOf(null) yields -1; for example "azure"
        // in a list of all four types gives 3. No redraw is triggered, so call this before the
        // list is shown.
        this.selectedPos = authList.indexOf(authList.firstOrNull { it.key == selectedAuth })
    }

    fun getSelectedPos():Int {
        return selectedPos
    }

    fun getSelectedAuth():AuthTypes {
        // Valid only once a selection exists; with selectedPos at -1 the list lookup throws.
        return authList[selectedPos]
    }
}
