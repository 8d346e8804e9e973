package com.lanmetro.util;

import android.content.Context;

import com.lanmetro.cerificate.CertificateHelper;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Sets up an HTTPS connection to a NAS. NAS usually have self-signed certificates, so the
 * certificate is accepted as it is when the user accepted it for this server, when the server is
 * white-listed (CertificateHelper), or when the verifier is turned off; otherwise the system
 * checks it.
 */
public class HttpRequestSSLUtil {
    public static final int VERIFIER_STATE_ACCEPT_ALL = 0;
    public static final int VERIFIER_STATE_VERIFY = 1;

    private final String mServerUniqueId;
    private final boolean mSslCertificatePass;
    private int mVerifierState = VERIFIER_STATE_VERIFY;

    public HttpRequestSSLUtil(Context context, String serverUniqueId, boolean sslCertificatePass) {
        mServerUniqueId = serverUniqueId;
        mSslCertificatePass = sslCertificatePass;
    }

    public void setVerifierState(int state) {
        mVerifierState = state;
    }

    public void setConnectionInfo(HttpsURLConnection connection) throws GeneralSecurityException {
        if (mVerifierState == VERIFIER_STATE_ACCEPT_ALL || mSslCertificatePass || CertificateHelper.isWhiteListed(mServerUniqueId)) {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }
    }
}
