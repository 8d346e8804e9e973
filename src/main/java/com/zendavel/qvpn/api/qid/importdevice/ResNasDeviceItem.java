/*
 * Immutable device record assembled through a nested builder: every field is final, is set once in
 * the private constructor from the builder, and is only read by the getters. A second builder
 * entry copies all sixteen fields from an existing item. A caller can then change a few values
 * with the with methods and build a new item while the original stays untouched.
 */
package com.zendavel.qvpn.api.qid.importdevice;

public class ResNasDeviceItem {
    /**
     * A plain int with no range check; nothing here gives it meaning.
     */
    private final int mNasEntryType;
    private final String mName;
    private final String mIpAddress;
    private final String mIconPath;
    private final String mLastConnected;
    private final boolean mIsShared;
    private final boolean mIsVpnEnabled;
    private final String mModelName;
    private final String mDisplayModelName;
    /**
     * Defaults to 0 when the builder never sets it, so here 0 cannot be told apart from a missing
     * id.
     */
    private final int mId;
    /**
     * All four ports are kept as strings exactly as supplied. Nothing parses them, so 8080 stays
     * text and an empty or null port is stored as is.
     */
    private final String mInternalPortSSL;
    private final String mInternalPortNonSSL;
    private final String mExternalPortSSL;
    private final String mExternalPortNonSSL;
    /**
     * Holds an int resource id, kept apart from mIconPath; neither one is derived from the other
     * here.
     */
    private final int mNasIconDrawableRes;
    private final String mDeviceType;

    /**
     * Copies each builder field into a final field, so later calls on the same builder do not
     * change this item and the builder can be reused for further items.
     */
    private ResNasDeviceItem(Builder builder) {
        mNasEntryType = builder.mNasEntryType;
        mName = builder.mName;
        mIpAddress = builder.mIpAddress;
        mIconPath = builder.mIconPath;
        mLastConnected = builder.mLastConnected;
        mIsShared = builder.mIsShared;
        mIsVpnEnabled = builder.mIsVpnEnabled;
        mModelName = builder.mModelName;
        mDisplayModelName = builder.mDisplayModelName;
        mId = builder.mId;
        mInternalPortSSL = builder.mInternalPortSSL;
        mInternalPortNonSSL = builder.mInternalPortNonSSL;
        mExternalPortSSL = builder.mExternalPortSSL;
        mExternalPortNonSSL = builder.mExternalPortNonSSL;
        mNasIconDrawableRes = builder.mNasIconDrawableRes;
        mDeviceType = builder.mDeviceType;
    }

    /**
     * Starts from a builder whose fields hold Java defaults: null strings, 0 ints and false
     * booleans.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * item must be non-null, because each field is read from it directly and a null item throws
     * NullPointerException on the first read.
     */
    public static Builder newBuilder(ResNasDeviceItem item) {
        Builder builder = new Builder();
        builder.mNasEntryType = item.mNasEntryType;
        builder.mName = item.mName;
        builder.mIpAddress = item.mIpAddress;
        builder.mIconPath = item.mIconPath;
        builder.mLastConnected = item.mLastConnected;
        builder.mIsShared = item.mIsShared;
        builder.mIsVpnEnabled = item.mIsVpnEnabled;
        builder.mModelName = item.mModelName;
        builder.mDisplayModelName = item.mDisplayModelName;
        builder.mId = item.mId;
        builder.mInternalPortSSL = item.mInternalPortSSL;
        builder.mInternalPortNonSSL = item.mInternalPortNonSSL;
        builder.mExternalPortSSL = item.mExternalPortSSL;
        builder.mExternalPortNonSSL = item.mExternalPortNonSSL;
        builder.mNasIconDrawableRes = item.mNasIconDrawableRes;
        // A field added to the class must also be copied here, or copies made through this method
        // will lose it without any error.
        builder.mDeviceType = item.mDeviceType;
        return builder;
    }

    public int getNasEntryType() {
        return mNasEntryType;
    }

    public String getName() {
        return mName;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public String getIconPath() {
        return mIconPath;
    }

    public String getLastConnected() {
        return mLastConnected;
    }

    /**
     * The boolean getters use is names; the matching builder setters are withIsShared and
     * withIsVpnEnabled.
     */
    public boolean isShared() {
        return mIsShared;
    }

    public boolean isVpnEnabled() {
        return mIsVpnEnabled;
    }

    public String getModelName() {
        return mModelName;
    }

    public String getDisplayModelName() {
        return mDisplayModelName;
    }

    public int getId() {
        return mId;
    }

    public String getInternalPortSSL() {
        return mInternalPortSSL;
    }

    public String getInternalPortNonSSL() {
        return mInternalPortNonSSL;
    }

    public String getExternalPortSSL() {
        return mExternalPortSSL;
    }

    public String getExternalPortNonSSL() {
        return mExternalPortNonSSL;
    }

    /**
     * This getter ends in ResId and the builder setter is withNasDrawableResId; both read or write
     * mNasIconDrawableRes.
     */
    public int getNasIconDrawableResId() {
        return mNasIconDrawableRes;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    /**
     * Its constructor is private, so a builder can only come from the two newBuilder methods.
     */
    public static final class Builder {
        /**
         * Each with method overwrites one field and returns the same builder so calls can be
         * chained; calling the same setter twice keeps the last value.
         */
        private int mNasEntryType;
        private String mName;
        private String mIpAddress;
        private String mIconPath;
        private String mLastConnected;
        private boolean mIsShared;
        private boolean mIsVpnEnabled;
        private String mModelName;
        private String mDisplayModelName;
        private int mId;
        private String mInternalPortSSL;
        private String mInternalPortNonSSL;
        private String mExternalPortSSL;
        private String mExternalPortNonSSL;
        private int mNasIconDrawableRes;
        private String mDeviceType;

        private Builder() {
        }

        public Builder withNasEntryType(int nasEntryType) {
            mNasEntryType = nasEntryType;
            return this;
        }

        public Builder withName(String name) {
            mName = name;
            return this;
        }

        public Builder withIpAddress(String ipAddress) {
            mIpAddress = ipAddress;
            return this;
        }

        public Builder withIconPath(String iconPath) {
            mIconPath = iconPath;
            return this;
        }

        public Builder withLastConnected(String lastConnected) {
            mLastConnected = lastConnected;
            return this;
        }

        public Builder withIsShared(boolean isShared) {
            mIsShared = isShared;
            return this;
        }

        public Builder withIsVpnEnabled(boolean isVpnEnabled) {
            mIsVpnEnabled = isVpnEnabled;
            return this;
        }

        /**
         * Display and model names are separate fields; setting one does not fill in the other.
         */
        public Builder withDisplayModelName(String displayModelName) {
            mDisplayModelName = displayModelName;
            return this;
        }

        public Builder withModelName(String modelName) {
            mModelName = modelName;
            return this;
        }

        public Builder withId(int id) {
            mId = id;
            return this;
        }

        public Builder withInternalPortSSL(String internalPortSSL) {
            mInternalPortSSL = internalPortSSL;
            return this;
        }

        public Builder withInternalPortNonSSL(String internalPortNonSSL) {
            mInternalPortNonSSL = internalPortNonSSL;
            return this;
        }

        public Builder withExternalPortSSL(String externalPortSSL) {
            mExternalPortSSL = externalPortSSL;
            return this;
        }

        public Builder withExternalPortNonSSL(String externalPortNonSSL) {
            mExternalPortNonSSL = externalPortNonSSL;
            return this;
        }

        public Builder withNasDrawableResId(int nasDrawableResId) {
            mNasIconDrawableRes = nasDrawableResId;
            return this;
        }

        public Builder withDeviceType(String deviceType) {
            mDeviceType = deviceType;
            return this;
        }

        /**
         * No validation is done, so a builder with nothing set yields an item with null strings, 0
         * ints and false flags. Building the same builder twice gives two separate items with
         * equal values.
         */
        public ResNasDeviceItem build() {
            return new ResNasDeviceItem(this);
        }
    }
}
