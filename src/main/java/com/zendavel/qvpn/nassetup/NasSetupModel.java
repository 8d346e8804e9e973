/*
 * Carries the NAS setup choices as a read-only value built through Builder and passed between
 * Android components as a Parcelable. The choices are name, address, VPN type, credentials,
 * sign-in and security flags, authentication, encryption and the connect-immediately flag.
 * writeToParcel and the Parcel constructor must handle the ten fields in the same order, because a
 * Parcel is read back by position. CREATOR calls that constructor when an instance is restored.
 * Only getters are exposed, so every value is fixed once build() runs.
 */
package com.zendavel.qvpn.nassetup;

import android.os.Parcel;
import android.os.Parcelable;

public class NasSetupModel implements Parcelable {

    /**
     * Parcelable requires this static CREATOR field: createFromParcel rebuilds an instance from
     * the stream, and newArray allocates a typed array of the given size.
     */
    public static final Creator<NasSetupModel> CREATOR = new Creator<NasSetupModel>() {
        @Override
        public NasSetupModel createFromParcel(Parcel in) {
            return new NasSetupModel(in);
        }

        @Override
        public NasSetupModel[] newArray(int size) {
            return new NasSetupModel[size];
        }
    };
    private String mNasName;
    private String mNasIp;
    private String mVpnType;
    private String mNasUsername;
    private String mNasPassword;
    private boolean mStaySignedIn;
    private boolean mSecureLogin;
    private String mNasAuthentication;
    private String mNasEncryption;
    private boolean mConnImmediately;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping two readString
     * calls would put, for example, the IP into the name. Booleans come back from single bytes,
     * and any non-zero byte means true.
     */
    protected NasSetupModel(Parcel in) {
        mNasName = in.readString();
        mNasIp = in.readString();
        mVpnType = in.readString();
        mNasUsername = in.readString();
        mNasPassword = in.readString();
        mStaySignedIn = in.readByte() != 0;
        mSecureLogin = in.readByte() != 0;
        mNasAuthentication = in.readString();
        mNasEncryption = in.readString();
        mConnImmediately = in.readByte() != 0;
    }

    /**
     * Copies the builder's current values; fields the caller never set stay null for strings and
     * false for booleans.
     */
    private NasSetupModel(Builder builder) {
        mNasUsername = builder.mNasUsername;
        mNasName = builder.mNasName;
        mNasIp = builder.mNasIp;
        mVpnType = builder.mVpnType;
        mNasPassword = builder.mNasPassword;
        mStaySignedIn = builder.mStaySignedIn;
        mSecureLogin = builder.mSecureLogin;
        mNasAuthentication = builder.mNasAuthentication;
        mNasEncryption = builder.mNasEncryption;
        mConnImmediately = builder.mConnImmediately;
    }

    public String getNasName() {
        return mNasName;
    }

    public String getNasIp() {
        return mNasIp;
    }

    public String getVpnType() {
        return mVpnType;
    }

    public String getNasUsername() {
        return mNasUsername;
    }

    public String getNasPassword() {
        return mNasPassword;
    }

    public boolean isStaySignedIn() {
        return mStaySignedIn;
    }

    public boolean isSecureLogin() {
        return mSecureLogin;
    }

    public String getNasAuthentication() {
        return mNasAuthentication;
    }

    public String getNasEncryption() {
        return mNasEncryption;
    }

    public boolean isConnImmediately() {
        return mConnImmediately;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and bytes, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNasName);
        dest.writeString(mNasIp);
        dest.writeString(mVpnType);
        dest.writeString(mNasUsername);
        dest.writeString(mNasPassword);
        // Each boolean is written as one byte, 1 for true and 0 for false, matching the readByte()
        // != 0 tests in the Parcel constructor.
        dest.writeByte((byte) (mStaySignedIn ? 1 : 0));
        dest.writeByte((byte) (mSecureLogin ? 1 : 0));
        dest.writeString(mNasAuthentication);
        dest.writeString(mNasEncryption);
        dest.writeByte((byte) (mConnImmediately ? 1 : 0));
    }

    /**
     * Each setter stores one value and returns the same builder, so calls can be chained. The
     * private constructor means builders come only from newBuilder(). Setters may be called in any
     * order and repeated, and the last value wins.
     */
    public static final class Builder {
        private String mNasUsername;
        private String mNasName;
        private String mNasIp;
        private String mVpnType;
        private String mNasPassword;
        private boolean mStaySignedIn;
        private boolean mSecureLogin;
        private String mNasAuthentication;
        private String mNasEncryption;
        private boolean mConnImmediately;

        private Builder() {
        }

        public Builder mNasName(String nasName) {
            mNasName = nasName;
            return this;
        }

        public Builder mNasUsername(String nasUsername) {
            mNasUsername = nasUsername;
            return this;
        }

        public Builder mNasIp(String nasIp) {
            mNasIp = nasIp;
            return this;
        }

        public Builder mVpnType(String vpnType) {
            mVpnType = vpnType;
            return this;
        }

        public Builder mNasPassword(String nasPassword) {
            mNasPassword = nasPassword;
            return this;
        }

        public Builder mStaySignedIn(boolean staySignedIn) {
            mStaySignedIn = staySignedIn;
            return this;
        }

        public Builder mSecureLogin(boolean isSecureLogin) {
            mSecureLogin = isSecureLogin;
            return this;
        }

        public Builder mNasAuthentication(String nasAuthentication) {
            mNasAuthentication = nasAuthentication;
            return this;
        }

        public Builder mNasEncryption(String nasEncryption) {
            mNasEncryption = nasEncryption;
            return this;
        }

        public Builder mConnImmediately(boolean connImmediately) {
            mConnImmediately = connImmediately;
            return this;
        }

        /**
         * Each call creates a new NasSetupModel from the builder's values at that moment, so one
         * builder can produce several models.
         */
        public NasSetupModel build() {
            return new NasSetupModel(this);
        }
    }
}
