/*
 * Forwards the conversion of request and response bodies to Retrofit's stock Gson converter
 * factory. That factory is built once from the Gson passed in, so every body converts with that
 * Gson's settings and adapters.
 */
package com.zendavel.qvpn.service.core;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter of the app's Retrofit instances, built on the given Gson (which may carry the
 * app's own type adapter factories).
 */
public class QnapGsonConverterFactory extends Converter.Factory {

    /**
     * Made once in the constructor and shared by every converter this factory hands out.
     */
    private final GsonConverterFactory mGsonConverterFactory;

    public QnapGsonConverterFactory(Gson gson) {
        mGsonConverterFactory = GsonConverterFactory.create(gson);
    }

    public static QnapGsonConverterFactory create(Gson gson) {
        return new QnapGsonConverterFactory(gson);
    }

    /**
     * Returns the Gson converter for any type, so Retrofit stops looking at later factories for
     * response bodies.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return mGsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
    }

    /**
     * stringConverter is not overridden, so the base Factory's default still applies to path and
     * query values.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return mGsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
