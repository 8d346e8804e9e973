package com.zendavel.qvpn.qnapcloud;

import com.zendavel.qvpn.nas.VpnEntryViewOptions;

/**
 * Empty Listener that allows the classes implementing it to show only those listeners which they need
 *
 * @param <T> Entry Model that the Row Item View will be bound to
 */
public class AbstractEntryRowItemViewListener<T> implements EntryRowItemViewListener<T> {
    /**
     * {@inheritDoc}
     */
    @Override
    public void onEntryItemSelected(T entryModel) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEntryOptionSelected(T entryModel, VpnEntryViewOptions option) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSelectStatusChanged(T entryModel, boolean selected) {

    }
}
