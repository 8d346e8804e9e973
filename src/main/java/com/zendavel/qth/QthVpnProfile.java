/*
 * A value object created once through Builder and carried to QthVpnService as an Intent extra,
 * which is why it is Parcelable. Entry IP, entry port and PSK are the only fields that public
 * setters can change after build. The Parcel constructor and writeToParcel must list the fields in
 * the same order.
 */
package com.zendavel.qth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Everything the engine needs for one session. QthVpnService hands it to QTh, which reads the
 * credentials, device data and app lists from it; the entry address, port and PSK change on a
 * QuWAN retry, when the hub may have moved.
 */
public class QthVpnProfile implements Parcelable {
    private String mUserName;
    private String mPassWord;
    private String mPsk;
    private String mEntryIp;
    private int mEntryPort;
    /**
     * The arrays are stored as given, not copied, so a caller that later changes its array also
     * changes the profile.
     */
    private String[] mDns;
    private String mMacAddress;
    private String mDeviceInfo;
    private String[] mDisallowedApplications;
    private String[] mAllowedApplications;
    private boolean mAllowAllAppsToBypass;
    private String mTxSpeedLogFilePath;
    private String mRxSpeedLogFilePath;
    private String mDebugLogFilePath;
    private boolean mDebugLogEnabled;
    /**
     * Seconds the engine keeps retrying a tunnel that stopped responding; -1 turns retrying off.
     */
    private int mRetryTimeTunnelNoResponding = -1;
    /**
     * When this is true and the retry time is above 0, QthVpnService asks the app to retry a
     * session that ended without a stop request.
     */
    private boolean mIsQuWAN;

    /**
     * Being private, this constructor leaves Builder and CREATOR as the only ways to get an
     * instance.
     */
    private QthVpnProfile() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Changes the profile in place. A copy already written into a Parcel or Intent keeps the old
     * value until the profile is written again.
     */
    public void setEntryIp(String entryIp) {
        mEntryIp = entryIp;
    }

    public void setEntryPort(int entryPort) {
        mEntryPort = entryPort;
    }

    public void setPsk(String psk) {
        mPsk = psk;
    }

    public String getPsk() {
        return mPsk;
    }

    public String getEntryIp() {
        return mEntryIp;
    }

    public int getEntryPort() {
        return mEntryPort;
    }

    public String[] getDns() {
        return mDns;
    }

    public String[] getDisallowedApplications() {
        return mDisallowedApplications;
    }

    public String[] getAllowedApplications() {
        return mAllowedApplications;
    }

    public String getTxSpeedLogFilePath() {
        return mTxSpeedLogFilePath;
    }

    public String getRxSpeedLogFilePath() {
        return mRxSpeedLogFilePath;
    }

    public String getDebugLogFilePath() {
        return mDebugLogFilePath;
    }

    public boolean isDebugLogEnabled() {
        return mDebugLogEnabled;
    }

    public int getRetryTimeTunnelNoResponding() {
        return mRetryTimeTunnelNoResponding;
    }

    public boolean isQuWAN() {
        return mIsQuWAN;
    }

    public static class Builder {
        /**
         * build returns this same instance, so with calls made after build still change the built
         * profile.
         */
        private final QthVpnProfile mProfile = new QthVpnProfile();

        public Builder withUserName(String userName) {
            mProfile.mUserName = userName;
            return this;
        }

        public Builder withPassWord(String passWord) {
            mProfile.mPassWord = passWord;
            return this;
        }

        public Builder withPsk(String psk) {
            mProfile.mPsk = psk;
            return this;
        }

        public Builder withEntryIp(String entryIp) {
            mProfile.mEntryIp = entryIp;
            return this;
        }

        public Builder withEntryPort(int entryPort) {
            mProfile.mEntryPort = entryPort;
            return this;
        }

        public Builder withDns(String[] dns) {
            mProfile.mDns = dns;
            return this;
        }

        public Builder withMacAddress(String macAddress) {
            mProfile.mMacAddress = macAddress;
            return this;
        }

        public Builder withDeviceInfo(String deviceInfo) {
            mProfile.mDeviceInfo = deviceInfo;
            return this;
        }

        public Builder withDisallowedApplications(String[] disallowedApplications) {
            mProfile.mDisallowedApplications = disallowedApplications;
            return this;
        }

        public Builder withAllowedApplications(String[] allowedApplications) {
            mProfile.mAllowedApplications = allowedApplications;
            return this;
        }

        public Builder withAllowAllAppsToBypass(boolean allowAllAppsToBypass) {
            mProfile.mAllowAllAppsToBypass = allowAllAppsToBypass;
            return this;
        }

        public Builder withTxSpeedLogFilePath(String txSpeedLogFilePath) {
            mProfile.mTxSpeedLogFilePath = txSpeedLogFilePath;
            return this;
        }

        public Builder withRxSpeedLogFilePath(String rxSpeedLogFilePath) {
            mProfile.mRxSpeedLogFilePath = rxSpeedLogFilePath;
            return this;
        }

        public Builder withDebugLogFilePath(String debugLogFilePath) {
            mProfile.mDebugLogFilePath = debugLogFilePath;
            return this;
        }

        public Builder withDebugLogEnabled(boolean debugLogEnabled) {
            mProfile.mDebugLogEnabled = debugLogEnabled;
            return this;
        }

        /**
         * The -1 default stays when this is never called. The service retries QuWAN sessions only
         * for values above 0, so 0 also means no QuWAN retry there.
         */
        public Builder withRetryTimeTunnelNoResponding(int seconds) {
            mProfile.mRetryTimeTunnelNoResponding = seconds;
            return this;
        }

        public Builder withIsQuWAN(boolean isQuWAN) {
            mProfile.mIsQuWAN = isQuWAN;
            return this;
        }

        public QthVpnProfile build() {
            return mProfile;
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected QthVpnProfile(Parcel in) {
        mUserName = in.readString();
        mPassWord = in.readString();
        mPsk = in.readString();
        mEntryIp = in.readString();
        mEntryPort = in.readInt();
        // A null array written by writeStringArray comes back as null here, not as an empty array.
        mDns = in.createStringArray();
        mMacAddress = in.readString();
        mDeviceInfo = in.readString();
        mDisallowedApplications = in.createStringArray();
        mAllowedApplications = in.createStringArray();
        // Booleans travel as ints, so only 1 reads back as true.
        mAllowAllAppsToBypass = in.readInt() == 1;
        mTxSpeedLogFilePath = in.readString();
        mRxSpeedLogFilePath = in.readString();
        mDebugLogFilePath = in.readString();
        mDebugLogEnabled = in.readInt() == 1;
        mRetryTimeTunnelNoResponding = in.readInt();
        mIsQuWAN = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value must sit at the same position as its read in the Parcel constructor. If one
        // write moves or is added on only one side, every later field is read into the wrong
        // member.
        dest.writeString(mUserName);
        dest.writeString(mPassWord);
        dest.writeString(mPsk);
        dest.writeString(mEntryIp);
        dest.writeInt(mEntryPort);
        dest.writeStringArray(mDns);
        dest.writeString(mMacAddress);
        dest.writeString(mDeviceInfo);
        dest.writeStringArray(mDisallowedApplications);
        dest.writeStringArray(mAllowedApplications);
        dest.writeInt(mAllowAllAppsToBypass ? 1 : 0);
        dest.writeString(mTxSpeedLogFilePath);
        dest.writeString(mRxSpeedLogFilePath);
        dest.writeString(mDebugLogFilePath);
        dest.writeInt(mDebugLogEnabled ? 1 : 0);
        dest.writeInt(mRetryTimeTunnelNoResponding);
        dest.writeInt(mIsQuWAN ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcel looks up this public static field, named CREATOR, to rebuild profiles from Intent
     * extras.
     */
    public static final Creator<QthVpnProfile> CREATOR = new Creator<QthVpnProfile>() {
        @Override
        public QthVpnProfile createFromParcel(Parcel in) {
            return new QthVpnProfile(in);
        }

        @Override
        public QthVpnProfile[] newArray(int size) {
            // The array starts filled with nulls, and Parcel fills it one element at a time.
            return new QthVpnProfile[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out the password and PSK.
        return "QthVpnProfile{entry=" + mEntryIp + ":" + mEntryPort + ", user=" + mUserName
                + ", quwan=" + mIsQuWAN + "}";
    }
}
