/*
 * Gson maps the reply's result object into Result. Success needs both the country code and the
 * country name. Latitude and longitude stay as strings and are not checked.
 */
package com.zendavel.qvpn.api.locationmodule.models.geosearch;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.api.locationmodule.models.BaseLocationResponseModel;

/**
 * Reply of the cloud geo search: the country and position of the looked-up address.
 */
public class GeoSearchModel extends BaseLocationResponseModel {
    @SerializedName("result")
    private Result mResult;

    public Result getResult() {
        return mResult;
    }

    @Override
    public boolean isResponseSuccess() {
        // A missing result, or a code or name that is empty or absent, counts as failure. For
        // example, a result with country_code "DE" and no country_name fails.
        return mResult != null && !TextUtils.isEmpty(mResult.mCountryCode) && !TextUtils.isEmpty(mResult.mCountryName);
    }

    public static class Result {
        /**
         * Gson fills these fields directly, as there are no setters.
         */
        @SerializedName("country_code")
        private String mCountryCode;
        @SerializedName("country_name")
        private String mCountryName;
        @SerializedName("latitude")
        private String mLatitude;
        @SerializedName("longitude")
        private String mLongitude;

        public String getCountryCode() {
            return mCountryCode;
        }

        public String getCountryName() {
            return mCountryName;
        }

        public String getLatitude() {
            return mLatitude;
        }

        public String getLongitude() {
            return mLongitude;
        }
    }
}
