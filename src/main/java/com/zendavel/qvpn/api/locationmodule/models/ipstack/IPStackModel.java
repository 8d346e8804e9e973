/*
 * Gson fills flat, top-level country and position fields. Position is parsed as Double, which is
 * null when a value is absent.
 */
package com.zendavel.qvpn.api.locationmodule.models.ipstack;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.locationmodule.models.BaseLocationResponseModel;

/**
 * Reply of the ipstack lookup.
 */
public class IPStackModel extends BaseLocationResponseModel {
    @SerializedName("country_code")
    private String mCountryCode;
    @SerializedName("country_name")
    private String mCountryName;
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("longitude")
    private Double mLongitude;

    public String getCountryCode() {
        return mCountryCode;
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

    @Override
    public boolean isResponseSuccess() {
        // Only a non-empty country code is needed, so on success the name and the position may
        // still be null.
        return !TextUtils.isEmpty(mCountryCode);
    }
}
