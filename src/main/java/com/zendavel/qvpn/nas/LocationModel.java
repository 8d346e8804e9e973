/*
 * Immutable value holding a country's name, code, latitude and longitude. It is built through its
 * Builder and can travel between Android components as a Parcelable.
 */
package com.zendavel.qvpn.nas;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationModel implements Parcelable {
    private String mCountryName;
    private String mCountryCode;
    private double mCountryLat;
    private double mCountryLong;

    /**
     * Copies the builder's fields as they are: an unset double stays 0.0 and an unset string stays
     * null.
     */
    private LocationModel(Builder builder) {
        mCountryName = builder.mCountryName;
        mCountryCode = builder.mCountryCode;
        mCountryLat = builder.mCountryLat;
        mCountryLong = builder.mCountryLong;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public double getCountryLat() {
        return mCountryLat;
    }

    public double getCountryLong() {
        return mCountryLong;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (name, code, latitude, longitude).
     * Changing one order without the other would put values into the wrong fields.
     */
    protected LocationModel(Parcel in) {
        mCountryName = in.readString();
        mCountryCode = in.readString();
        mCountryLat = in.readDouble();
        mCountryLong = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCountryName);
        dest.writeString(mCountryCode);
        dest.writeDouble(mCountryLat);
        dest.writeDouble(mCountryLong);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android's Parcel machinery looks up this static CREATOR to rebuild instances; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };

    /**
     * Each setter returns the builder so calls can chain. build may be called again to make
     * further independent instances from the current values.
     */
    public static final class Builder {
        private String mCountryName;
        private String mCountryCode;
        private double mCountryLat;
        private double mCountryLong;

        public Builder mCountryName(String mCountryName) {
            this.mCountryName = mCountryName;
            return this;
        }

        public Builder mCountryCode(String mCountryCode) {
            this.mCountryCode = mCountryCode;
            return this;
        }

        public Builder mCountryLat(double mCountryLat) {
            this.mCountryLat = mCountryLat;
            return this;
        }

        public Builder mCountryLong(double mCountryLong) {
            this.mCountryLong = mCountryLong;
            return this;
        }

        public LocationModel build() {
            return new LocationModel(this);
        }
    }
}
