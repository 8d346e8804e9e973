package com.lanmetro.base.wrapper.qid;

/**
 * The user's answer when a cloud account's sign-in expired: sign in again or remove the account.
 */
public interface QBW_QidTokenExpireCallback {

    void onQidSignIn(String qid);

    void onRemoveQid();
}
