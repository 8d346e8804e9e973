package com.zendavel.qvpn.qnapcloud;

import com.zendavel.qvpn.nas.VpnEntryViewOptions;

/**
 * Listener for Entry Row Item Views
 *
 * @param <T> The Entry Model that the listener is bound to
 */
public interface EntryRowItemViewListener<T> {
    /**
     * Listener for Entry Items
     * @param entryModel Entry Model object/DB result object
     */
    void onEntryItemSelected(T entryModel);

    /**
     * Listener Called when an option is selected
     * @param entryModel Entry Model
     * @param option Selected Option
     */
    void onEntryOptionSelected(T entryModel, VpnEntryViewOptions option);

    /**
     * Listener for Check Box state changes
     *
     * @param entryReplica replica item of entry selected
     * @param isChecked if the state is checked or unchecked
     */
    void onSelectStatusChanged(T entryReplica, boolean isChecked);
}
