/*
 * Supplies and fills HubRowItemView rows for a list adapter, creating a fresh view on each getView
 * call and attaching the same listener on every bind.
 */
package com.zendavel.qvpn.quwan

import android.content.Context
import android.view.ViewGroup
import com.zendavel.qvpn.core.adapter.ItemViewManager
import com.zendavel.qvpn.qnapcloud.EntryRowItemViewListener

class HubItemViewManager(private val listener: EntryRowItemViewListener<HubRowItemViewModel>) : ItemViewManager<HubRowItemViewModel, HubRowItemView> {
    override fun getView(context: Context?, parent: ViewGroup?): HubRowItemView? {
        // Throws if the context is null.
        return HubRowItemView(context!!)
    }

    override fun setData(position: Int, view: HubRowItemView?, data: HubRowItemViewModel?) {
        view?.config(data)
        view?.setListener(listener)
    }
}
