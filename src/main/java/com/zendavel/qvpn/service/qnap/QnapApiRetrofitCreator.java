/*
 * Builds Retrofit service proxies for Gson, plain-text and XML responses. Every factory method
 * except the createForXML overload that takes a client uses one OkHttp client, built at class load
 * with HTTP/1.1 only, 60-second timeouts and QnapApiInterceptor. Only create(Class) reuses a
 * cached Retrofit; the other methods build a new Retrofit, and some build a new Gson, on each
 * call. Services made without a base URL get a fixed one, which relative endpoint paths resolve
 * against.
 */
package com.zendavel.qvpn.service.qnap;

import android.webkit.CookieManager;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;
import com.zendavel.qvpn.service.core.QnapGsonConverterFactory;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Creates Retrofit service instances sharing a common OkHttp client
 */
public final class QnapApiRetrofitCreator {

    /**
     * The value is in seconds, since the builder applies it with TimeUnit.SECONDS. Write and read
     * reuse it, so changing this one constant changes all three timeouts.
     */
    public static final int OKHTTP_TIMEOUT_CONNECT = 60;
    public static final int OKHTTP_TIMEOUT_WRITE = OKHTTP_TIMEOUT_CONNECT;
    public static final int OKHTTP_TIMEOUT_READ = OKHTTP_TIMEOUT_CONNECT;

    public static final String SERVICE_NAME_QVPN_SERVICE = "QVPN Service";

    /**
     * A default Gson with no custom adapters, public so other code can use the same instance the
     * shared converter wraps.
     */
    public static final Gson sGson = new GsonBuilder().create();
    private static final Converter.Factory sGsonFactory = QnapGsonConverterFactory.create(sGson);
    /**
     * Static fields initialize in textual order, so this client is built after sGsonFactory, and
     * sRetrofit below relies on both already being set.
     */
    private static final OkHttpClient sOkHttpClient = getOkHttpClientBuilder().build();

    private static Retrofit getBuild() {
        return getBuild(sGsonFactory);
    }

    private static Retrofit getBuild(Converter.Factory factory) {
        return getBuild(factory, sOkHttpClient);
    }

    /**
     * These parameter names shadow the static fields; the values passed in are the ones used.
     */
    private static Retrofit getBuild(String baseUrl, Converter.Factory sGsonFactory, OkHttpClient sOkHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(sOkHttpClient)
                .addConverterFactory(sGsonFactory)
                .build();
    }

    private static Retrofit getBuild(Converter.Factory factory, OkHttpClient okHttpClient) {
        // Retrofit requires a base URL, and this fixed one only matters for endpoint paths that
        // are not absolute.
        return new Retrofit.Builder()
                .baseUrl("http://www.google.com")
                .client(okHttpClient)
                .addConverterFactory(factory)
                .build();
    }

    private static Retrofit getBuild(String baseUrl, OkHttpClient okHttpClient) {
        // Scalars is registered before Gson, and Retrofit asks converter factories in order, so
        // String and primitive bodies are handled as raw text while other types fall through to
        // Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(sGsonFactory)
                .build();
    }

    private static Retrofit getBuild(TypeAdapterFactory typeAdapterFactory) {
        // A fresh Gson and Retrofit are built on every call and nothing is cached, so callers pay
        // this cost each time they create a service.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(typeAdapterFactory).create();
        Converter.Factory factory = new QnapGsonConverterFactory(gson);
        return getBuild(factory, sOkHttpClient);
    }

    /**
     * Although declared after the methods, this is initialized after sGsonFactory and
     * sOkHttpClient, because static initializers run top to bottom. Moving it above them would
     * pass null fields to getBuild.
     */
    private static final Retrofit sRetrofit = getBuild();

    /**
     * The private constructor forces all access through the static methods.
     */
    private QnapApiRetrofitCreator() {}

    private static Retrofit getRetrofitInstance() {
        return sRetrofit;
    }

    private static Retrofit getRetrofitInstance(TypeAdapterFactory gsonAdapterFactory) {
        return getBuild(gsonAdapterFactory);
    }

    private static Retrofit getRetrofitInstance(Converter.Factory factory) {
        return getBuild(factory);
    }

    private static Retrofit getRetrofitInstance(Converter.Factory factory, OkHttpClient okHttpClient) {
        return getBuild(factory, okHttpClient);
    }

    public static <T> T create(Class<T> service) {
        return getRetrofitInstance().create(service);
    }

    public static <T> T create(String baseUrl, Class<T> service) {
        // Uses the shared client and default Gson with a caller-supplied base URL, so a new
        // Retrofit is built on each call.
        return getBuild(baseUrl, sGsonFactory, sOkHttpClient).create(service);
    }

    public static <T> T createForString(String baseUrl, Class<T> service) {
        return getBuild(baseUrl, sOkHttpClient).create(service);
    }

    private static <T> T create(Class<T> service, Converter.Factory factory, OkHttpClient okHttpClient) {
        return getRetrofitInstance(factory, okHttpClient).create(service);
    }

    private static <T> T create(Class<T> service, Converter.Factory factory) {
        return getRetrofitInstance(factory).create(service);
    }

    public static <T> T createForXML(Class<T> service) {
        // Builds a new XmlMapper on each call and wraps it in Jackson's converter, which maps XML
        // bodies to the service's types.
        Converter.Factory factory = JacksonConverterFactory.create(new XmlMapper());
        return create(service, factory);
    }

    public static <T> T createForXML(Class<T> service, OkHttpClient okHttpClient) {
        Converter.Factory factory = JacksonConverterFactory.create(new XmlMapper());
        // This is the only factory method that takes the caller's client, so the shared timeouts
        // and interceptor apply only if that client sets them itself.
        return create(service, factory, okHttpClient);
    }

    public static <T> T createForSimpleXML(Class<T> service) {
        return create(service, SimpleXmlConverterFactory.create());
    }

    public static <T> T create(Class<T> service, TypeAdapterFactory gsonAdapterFactory) {
        return getRetrofitInstance(gsonAdapterFactory).create(service);
    }

    public static <T> T create(Class<T> service, QnapGsonConverterFactory converterFactory) {
        // Resolves to the Converter.Factory overload, so the given factory is used together with
        // the shared client.
        return getRetrofitInstance(converterFactory).create(service);
    }

    /**
     * Returns a new builder on each call, so callers can add settings without touching the shared
     * client built earlier from it.
     */
    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        boolean isInitSafty = false;
        QnapX509TrustManager trustManager = null;
        SSLContext sslContext = null;
        try {
            trustManager = new QnapX509TrustManager();
            TrustManager[] trustManagers = new TrustManager[]{trustManager};
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            sslContext = SSLContext.getInstance("TLS");
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, "keystore_pass".toCharArray());
            sslContext.init(null, trustManagers, new SecureRandom());
            isInitSafty = true;
        } catch (KeyManagementException | IOException | CertificateException | UnrecoverableKeyException | KeyStoreException | NoSuchAlgorithmException e){
        }
        // The interceptor is added as an application interceptor, so it runs once per call and
        // sees the final response.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .connectTimeout(OKHTTP_TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .writeTimeout(OKHTTP_TIMEOUT_WRITE, TimeUnit.SECONDS)
                .readTimeout(OKHTTP_TIMEOUT_READ, TimeUnit.SECONDS)
                .addInterceptor(new QnapApiInterceptor());
        if (isInitSafty){
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return true;
                        }
                    });
        }
        return builder;
    }

    private static class QnapX509TrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{};
        }
    }

    public static void clearCookiesAndCache() {
        // Removes only the WebView CookieManager's cookies. removeAllCookies runs asynchronously,
        // and the null callback means the caller is not told when it finishes.
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null){
            cookieManager.removeAllCookies(null);
        }
    }

}
