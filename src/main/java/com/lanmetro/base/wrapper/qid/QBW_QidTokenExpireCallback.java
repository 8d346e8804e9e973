package com.lanmetro.base.wrapper.qid;

/**
 * The user's answer to the expired-QID dialog: sign the QID in again, or remove it.
 */
public interface QBW_QidTokenExpireCallback {
    void onQidSignIn(String qid);

    void onRemoveQid();
}
