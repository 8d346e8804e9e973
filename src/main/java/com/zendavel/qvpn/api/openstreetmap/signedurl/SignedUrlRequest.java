package com.zendavel.qvpn.api.openstreetmap.signedurl;

/**
 * The three signed-cookie values sent back to the tile server to check they are still valid.
 */
public class SignedUrlRequest {
    private String mPolicy;
    private String mSignature;
    private String mKeyPairId;

    public SignedUrlRequest(String policy, String signature, String keyPairId) {
        mPolicy = policy;
        mSignature = signature;
        mKeyPairId = keyPairId;
    }

    public String getPolicy() {
        return mPolicy;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getKeyPairId() {
        return mKeyPairId;
    }
}
