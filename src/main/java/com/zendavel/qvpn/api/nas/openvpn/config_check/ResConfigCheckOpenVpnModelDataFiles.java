/*
 * Holds the "files" object of the config-check reply as one String each for ca, cert, crl_verify,
 * key and tls_auth. Gson fills these fields and leaves absent keys null.
 */
package com.zendavel.qvpn.api.nas.openvpn.config_check;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResConfigCheckOpenVpnModelDataFiles {

    @SerializedName("ca")
    @Expose
    private String ca;
    @SerializedName("cert")
    @Expose
    private String cert;
    /**
     * The SerializedName values, not the field names, must match the JSON keys; for example,
     * crl_verify lands in crlVerify and tls_auth lands in tlsAuth.
     */
    @SerializedName("crl_verify")
    @Expose
    private String crlVerify;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("tls_auth")
    @Expose
    private String tlsAuth;

    public String getCa() {
        return ca;
    }

    public void setCa(String ca) {

        this.ca = ca;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getCrlVerify() {
        return crlVerify;
    }

    public void setCrlVerify(String crlVerify) {
        this.crlVerify = crlVerify;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTlsAuth() {
        return tlsAuth;
    }

    public void setTlsAuth(String tlsAuth) {
        this.tlsAuth = tlsAuth;
    }

}
