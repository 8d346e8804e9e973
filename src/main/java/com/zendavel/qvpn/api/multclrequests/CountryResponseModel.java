/*
 * Holds the outcome of a country lookup. The first constructor fills in the name, coordinates and
 * country code. The second holds only an error message. Callers use isResponseSuccess to tell the
 * two forms apart before they read the other getters.
 */
package com.zendavel.qvpn.api.multclrequests;

import android.text.TextUtils;

public class CountryResponseModel {
    private String mCountryName;
    private Double mLatitude;
    private Double mLongitude;
    private String mCountryCode;
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public CountryResponseModel(String countryName, Double latitude, Double longitude, String countryCode) {
        this.mCountryName = countryName;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mCountryCode = countryCode;
    }

    /**
     * In the error form every other field stays null, so isResponseSuccess always returns false
     * for it.
     */
    public CountryResponseModel(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    /**
     * True only when the error message is absent or differs, ignoring case, from the literal
     * ERROR_MESSAGE, and both the code and the name are non-empty. For example, a model with a
     * code and a name but the message "error_message" fails.
     */
    public boolean isResponseSuccess() {
        return (mErrorMessage == null || !mErrorMessage.equalsIgnoreCase("ERROR_MESSAGE"))
                && !TextUtils.isEmpty(mCountryCode) && !TextUtils.isEmpty(mCountryName);
    }

    @Override
    public String toString() {
        return "CountryResponseModel{" +
                "mCountryName='" + mCountryName + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", mCountryCode='" + mCountryCode + '\'' +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                '}';
    }
}
