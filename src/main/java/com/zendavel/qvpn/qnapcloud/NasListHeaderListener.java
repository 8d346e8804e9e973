package com.zendavel.qvpn.qnapcloud;

/**
 * Listener for login expired button click
 */
public interface NasListHeaderListener {
    /**
     * Receives the QID of the header whose expired-login button was tapped.
     */
    void onClickExpired(String qid);
}
