/*
 * Gson-mapped holder for three signed-access values whose JSON keys differ from the field names.
 * They match the policy, signature and key pair id trio that checkSignUrlValid takes as query
 * parameters.
 */
package com.zendavel.qvpn.api.openstreetmap.authentication;

import com.google.gson.annotations.SerializedName;

public class Cookies {
    @SerializedName("CloudFront-Signature")
    private String mSignature;

    @SerializedName("CloudFront-Key-Pair-Id")
    private String mKeyPairId;

    @SerializedName("CloudFront-Policy")
    private String mPolicy;

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public String getKeyPairId() {
        return mKeyPairId;
    }

    public void setKeyPairId(String keyPairId) {
        mKeyPairId = keyPairId;
    }

    public String getPolicy() {
        return mPolicy;
    }

    public void setPolicy(String policy) {
        mPolicy = policy;
    }
}
