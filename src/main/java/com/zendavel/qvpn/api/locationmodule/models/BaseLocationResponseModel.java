/*
 * Common base for location results; it stores a JSON copy of a model and leaves the success check
 * to subclasses.
 */
package com.zendavel.qvpn.api.locationmodule.models;

import com.google.gson.Gson;

public abstract class BaseLocationResponseModel {
    private String response;
    private String latency;

    /**
     * Serializes the given model with Gson and keeps only the resulting string.
     */
    public void setResponse(BaseLocationResponseModel baseLocationResponseModel) {
        Gson gson = new Gson();
        this.response = gson.toJson(baseLocationResponseModel);
    }

    public String getResponse() {
        return response;
    }

    public String getLatency() {
        return latency;
    }

    public abstract boolean isResponseSuccess();
}
