package com.zendavel.qvpn.dashboard.fragments;

/**
 * Common callback used by Dashboard fragments to report clicks
 * on the buttons for the surrounding/tier-2 NAS.
 */
public interface DashboardActionListener {

    /**
     * Called by the topology fragments only when the host activity implements this interface;
     * otherwise the tap does nothing.
     */
    void onGetTier1SurroundingClicked();

    void onGetTier2SurroundingClicked();
}
