/*
 * Carries one location result or a failure marker, and can hold a map of results keyed by address.
 * Fields start as empty strings and 0.0 rather than null, and isResponseSuccess decides success
 * from the error marker and the country fields.
 */
package com.zendavel.qvpn.api.locationmodule.models;

import android.text.TextUtils;

import com.zendavel.qvpn.api.locationmodule.controller.LocationAPIError;

import java.util.HashMap;

public class LocationResponse extends BaseLocationResponseModel {
    /**
     * Shadows the base class latency field; getLatency below returns this one instead.
     */
    private String mLatency = "";
    private String mCountryName = "";
    private Double mLatitude = 0.0;
    private Double mLongitude = 0.0;
    private String mCountryCode = "";
    private String mErrorMessage = "";
    /**
     * Null until set; the controller merges these maps across successes.
     */
    private HashMap<String, LocationResponse> mLocationResponseHashMap;

    public LocationResponse() {
    }

    public LocationResponse(String countryName, double latitude, double longitude, String countryCode) {
        mCountryName = countryName;
        mLatitude = latitude;
        mCountryCode = countryCode;
        mLongitude = longitude;
    }

    public void setErrorMessage(String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double latitude) {
        this.mLatitude = latitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double longitude) {
        this.mLongitude = longitude;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String countryName) {
        this.mCountryName = countryName;
    }

    @Override
    public String getLatency() {
        return mLatency;
    }

    public void setLatency(String latency) {
        this.mLatency = latency;
    }

    public void setLocationResponseHashMap(HashMap<String, LocationResponse> locationResponseHashMap) {
        mLocationResponseHashMap = locationResponseHashMap;
    }

    public HashMap<String, LocationResponse> getLocationResponseHashMap() {
        return mLocationResponseHashMap;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public boolean isResponseSuccess() {
        // Success needs no ERROR_MESSAGE marker and a non-empty country code and name. Example: a
        // new LocationResponse() fails because its code is empty; setting code and name while the
        // error stays empty makes it pass. ERROR_DOMAIN_MESSAGE alone does not count as failure.
        return ((mErrorMessage == null || !mErrorMessage.equalsIgnoreCase(LocationAPIError.ERROR_MESSAGE)) &&
                !TextUtils.isEmpty(mCountryCode) &&
                !TextUtils.isEmpty(mCountryName));
    }

    @Override
    public String toString() {
        // Latency and the result map are not included.
        return "LocationResponse{" +
                "mCountryName='" + mCountryName + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mCountryCode='" + mCountryCode + '\'' +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                '}';
    }
}
