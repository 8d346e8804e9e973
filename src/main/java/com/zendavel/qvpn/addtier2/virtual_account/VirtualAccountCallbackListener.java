/*
 * Receives the outcome of the temporary account request: the parsed reply, or a string resource id
 * for the error.
 */
package com.zendavel.qvpn.addtier2.virtual_account;

public interface VirtualAccountCallbackListener {
    void onReceiveVirtualAccountUsername(ResVirtualAccountModel data);
    void onErrorVirtualAccount(int strId);
}
