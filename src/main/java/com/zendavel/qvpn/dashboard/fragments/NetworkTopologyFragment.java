package com.zendavel.qvpn.dashboard.fragments;

/**
 * Common interface implemented by the various Dashboard Network Topology fragments.
 */
interface NetworkTopologyFragment {

    /**
     * Passed to the argument check in onViewCreated as the value that means no NAS id was given.
     */
    int NAS_NOT_PROVIDED = -1;
}
