/*
 * Holds one server profile's settings (address, VPN type, credentials, tunnel and NAS details,
 * port and SSL flag, country and coordinates) as a value that can cross Android component
 * boundaries in a Parcel. Instances come from newBuilder(): the Builder's chained setters collect
 * values and build() copies them into the private constructor. The Parcel constructor and
 * writeToParcel must handle the fields in the same order with the same encodings, because a Parcel
 * carries no field names. Missing coordinates are held as the INVALID_CORD sentinel, which
 * isLatLngValid checks for.
 */
package com.zendavel.qvpn.addtier2;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerProfileModel implements Parcelable {

    // marks a missing latitude or longitude
    public static final double INVALID_CORD = -360;

    /**
     * Fields are set only by the two constructors and the class has no setters, so a model cannot
     * change once it is built or unparcelled.
     */
    private String mProfileIndex;
    private String mProfileName;
    private String mServerAddress;
    private String mVpnType;

    private String mUsernameName;
    private String mPasswordName;
    private String mPreSharedkey;
    private String mAuthenticationType;
    private String mEncryptionType;
    /**
     * Booleans travel through a Parcel as single bytes, 1 for true and 0 for false.
     */
    private boolean mIsUseDefGateway;
    private boolean mIsAllowOtherDevicesConnect;
    private boolean mIsReconnectVpnLost;
    private boolean mIsConnectSuccess;
    private boolean mIsAddEditSuccess;

    private String mUsernameForConnection;
    private String mPasswordForConnection;
    private String mAuthSidTierTwo;
    private String mTunnelModelName;
    private String mTunnelDisplaymodelName;
    private String mNatName;
    private String mNasType;
    private String mTunnelType;

    private String mVpnPort;
    private String mPort;
    private boolean mIsSsl;

    private String mCountryCode;
    private String mCountryName;
    /**
     * These are primitive doubles, so a missing coordinate is stored as INVALID_CORD rather than
     * null; see the Builder's latitude and longitude setters.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * Rebuilds a model from a Parcel written by writeToParcel. Each read must follow the write
     * sequence exactly, so adding, removing or reordering a field here without the same change in
     * writeToParcel misaligns every later value.
     */
    protected ServerProfileModel(Parcel in) {
        mProfileIndex = in.readString();
        mProfileName = in.readString();
        mServerAddress = in.readString();
        mVpnType = in.readString();
        mUsernameName = in.readString();
        mPasswordName = in.readString();
        mPreSharedkey = in.readString();
        mAuthenticationType = in.readString();
        mEncryptionType = in.readString();
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        mIsUseDefGateway = in.readByte() != 0;
        mIsAllowOtherDevicesConnect = in.readByte() != 0;
        mIsReconnectVpnLost = in.readByte() != 0;
        mIsConnectSuccess = in.readByte() != 0;
        mIsAddEditSuccess = in.readByte() != 0;
        mUsernameForConnection = in.readString();
        mPasswordForConnection = in.readString();
        mAuthSidTierTwo = in.readString();
        mTunnelModelName = in.readString();
        mTunnelDisplaymodelName = in.readString();
        mNatName = in.readString();
        mNasType = in.readString();
        mTunnelType = in.readString();
        mVpnPort = in.readString();
        mPort = in.readString();
        // The SSL flag sits between the port and the country code in the stream, not with the
        // other booleans, and must stay there to match writeToParcel.
        mIsSsl = in.readByte()!=0;
        mCountryCode = in.readString();
        mCountryName = in.readString();
        // Coordinates come back exactly as written, including INVALID_CORD, so a missing value
        // stays detectable after the round trip.
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
    }

    public String getPort() {
        return mPort;
    }

    public String getVpnPort() {
        return mVpnPort;
    }

    public boolean isSsl() {
        return mIsSsl;
    }

    public String getNasType() {
        return mNasType;
    }

    public String getProfileIndex() {
        return mProfileIndex;
    }

    public String getProfileName() {
        return mProfileName;
    }

    public String getServerAddress() {
        return mServerAddress;
    }

    public String getVpnType() {
        return mVpnType;
    }

    public String getUsernameName() {
        return mUsernameName;
    }

    public String getPasswordName() {
        return mPasswordName;
    }

    public String getPreSharedkey() {
        return mPreSharedkey;
    }

    public String getAuthenticationType() {
        return mAuthenticationType;
    }

    public String getEncryptionType() {
        return mEncryptionType;
    }

    public boolean isUseDefGateway() {
        return mIsUseDefGateway;
    }

    public boolean isAllowOtherDevicesConnect() {
        return mIsAllowOtherDevicesConnect;
    }

    public boolean isReconnectVpnLost() {
        return mIsReconnectVpnLost;
    }

    public boolean isConnectSuccess() {
        return mIsConnectSuccess;
    }

    public boolean isAddEditSuccess() {
        return mIsAddEditSuccess;
    }


    public String getUsernameForConnection() {
        return mUsernameForConnection;
    }

    public String getPasswordForConnection() {
        return mPasswordForConnection;
    }

    public String getAuthSidTierTwo() {
        return mAuthSidTierTwo;
    }

    public String getTunnelModelName() {
        return mTunnelModelName;
    }

    public String getTunnelDisplaymodelName() {
        return mTunnelDisplaymodelName;
    }


    public String getNatName() {
        return mNatName;
    }

    public String getTunnelType() {
        return mTunnelType;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCountryName() {
        return mCountryName;
    }

    /**
     * Boxes the primitive field, so the result is never null; a missing latitude shows up as
     * INVALID_CORD (-360) instead.
     */
    public Double getLatitude() {
        return mLatitude;
    }

    /**
     * Never null, for the same reason as getLatitude.
     */
    public Double getLongitude() {
        return mLongitude;
    }

    /**
     * Copies each builder field once, and Strings are immutable, so later calls on the same
     * Builder do not change a model that was already built.
     */
    private ServerProfileModel(Builder builder){
        mProfileIndex = builder.mProfileIndex;
        mProfileName = builder.mProfileName;
        mServerAddress = builder.mServerAddress;
        mVpnType = builder.mVpnType;
        mUsernameName = builder.mUsernameName;
        mPasswordName = builder.mPasswordName;
        mPreSharedkey = builder.mPreSharedkey;
        mAuthenticationType = builder.mAuthenticationType;
        mEncryptionType = builder.mEncryptionType;
        mIsUseDefGateway = builder.mIsUseDefGateway;
        mIsAllowOtherDevicesConnect = builder.mIsAllowOtherDevicesConnect;
        mIsReconnectVpnLost = builder.mIsReconnectVpnLost;
        mIsConnectSuccess = builder.mIsConnectSuccess;
        mIsAddEditSuccess = builder.mIsAddEditSuccess;
        mUsernameForConnection = builder.mUsernameForConnection;
        mPasswordForConnection = builder.mPasswordForConnection;
        mAuthSidTierTwo = builder.mAuthSidTierTwo;
        mTunnelModelName = builder.mTunnelModelName;
        mTunnelDisplaymodelName = builder.mTunnelDisplaymodelName;
        mNatName = builder.mNatName;
        mNasType = builder.mNasType;
        mTunnelType = builder.mTunnelType;
        mVpnPort = builder.mVpnPort;
        mPort = builder.mPort;
        mIsSsl = builder.mIsSsl;
        mCountryCode = builder.mCountryCode;
        mCountryName = builder.mCountryName;
        mLatitude = builder.mLatitude;
        mLongitude = builder.mLongitude;
    }

    /**
     * This is the only way to get a Builder, since its constructor is private; fields that are
     * never set stay null, false or 0.0.
     */
    public static Builder newBuilder(){
        return new Builder();
    }

    public static final class Builder{
        private String mProfileIndex;
        private String mProfileName;
        private String mServerAddress;
        private String mVpnType;
        private String mUsernameName;
        private String mPasswordName;
        private String mPreSharedkey;
        private String mAuthenticationType;
        private String mEncryptionType;
        private boolean mIsUseDefGateway;
        private boolean mIsAllowOtherDevicesConnect;
        private boolean mIsReconnectVpnLost;
        private boolean mIsConnectSuccess;
        private boolean mIsAddEditSuccess;
        private String mUsernameForConnection;
        private String mPasswordForConnection;
        private String mAuthSidTierTwo;
        private String mTunnelModelName;
        private String mTunnelDisplaymodelName;
        private String mNatName;
        private String mNasType;
        private String mTunnelType;
        private String mVpnPort;
        private String mPort;
        private boolean mIsSsl;
        private String mCountryCode;
        private String mCountryName;
        /**
         * Passing null to latitude stores INVALID_CORD, but never calling latitude leaves 0.0
         * here, and isLatLngValid accepts 0.0.
         */
        private double mLatitude;
        private double mLongitude;

        /**
         * Each setter stores its argument as given, without checking it, and returns this so calls
         * chain, e.g. newBuilder().mProfileName(name).mPort(port).build().
         */
        public Builder mNasType(String mNasType) {
            this.mNasType = mNasType;
            return this;
        }

        public Builder mVpnPort(String mVpnPort) {
            this.mVpnPort = mVpnPort;
            return this;
        }

        public Builder mPort(String mPort) {
            this.mPort = mPort;
            return this;
        }

        public Builder mIsSsl(boolean mIsSsl) {
            this.mIsSsl = mIsSsl;
            return this;
        }

        public Builder mTunnelType(String mTunnelType) {
            this.mTunnelType = mTunnelType;
            return this;
        }

        public Builder mNatName(String mNatName) {
            this.mNatName = mNatName;
            return this;
        }

        private Builder(){}

        public Builder mProfileName(String mProfileName){
            this.mProfileName = mProfileName;
            return this;
        }

        public Builder mProfileIndex(String mProfileIndex){
            this.mProfileIndex = mProfileIndex;
            return this;
        }

        public Builder mServerAddress(String mServerAddress){
            this.mServerAddress = mServerAddress;
            return this;
        }

        public Builder mVpnType(String mVpnType){
            this.mVpnType = mVpnType;
            return this;
        }


        public Builder mUsernameName(String mUsernameName){
            this.mUsernameName = mUsernameName;
            return this;
        }

        public Builder mPasswordName(String mPasswordName){
            this.mPasswordName = mPasswordName;
            return this;
        }

        public Builder mPreSharedkey(String mPreSharedkey){
            this.mPreSharedkey = mPreSharedkey;
            return this;
        }

        public Builder mAuthenticationType(String mAuthenticationType){
            this.mAuthenticationType = mAuthenticationType;
            return this;
        }

        public Builder mEncryptionType(String mEncryptionType){
            this.mEncryptionType = mEncryptionType;
            return this;
        }

        public Builder mIsUseDefGateway(boolean mIsUseDefGateway){
            this.mIsUseDefGateway = mIsUseDefGateway;
            return this;
        }

        public Builder mIsAllowOtherDevicesConnect(boolean mIsAllowOtherDevicesConnect){
            this.mIsAllowOtherDevicesConnect = mIsAllowOtherDevicesConnect;
            return this;
        }

        public Builder mIsReconnectVpnLost(boolean mIsReconnectVpnLost){
            this.mIsReconnectVpnLost = mIsReconnectVpnLost;
            return this;
        }

        public Builder mIsConnectSuccess(boolean mIsConnectSuccess){
            this.mIsConnectSuccess = mIsConnectSuccess;
            return this;
        }

        public Builder mIsAddEditSuccess(boolean mIsAddEditSuccess){
            this.mIsAddEditSuccess = mIsAddEditSuccess;
            return this;
        }

        public Builder mUsernameForConnection(String mUsernameForConnection){
            this.mUsernameForConnection = mUsernameForConnection;
            return this;
        }

        public Builder mPasswordForConnection(String mPasswordForConnection){
            this.mPasswordForConnection = mPasswordForConnection;
            return this;
        }

        public Builder mAuthSidTierTwo(String mAuthSidTierTwo){
            this.mAuthSidTierTwo = mAuthSidTierTwo;
            return this;
        }

        public Builder mTunnelModelName(String mTunnelModelName){
            this.mTunnelModelName = mTunnelModelName;
            return this;
        }

        public Builder mTunnelDisplaymodelName(String mTunnelDisplaymodelName){
            this.mTunnelDisplaymodelName = mTunnelDisplaymodelName;
            return this;
        }

        public Builder countryCode(String countryCode) {
            this.mCountryCode = countryCode;
            return this;
        }

        public Builder countryName(String countryName) {
            this.mCountryName = countryName;
            return this;
        }

        /**
         * A null latitude becomes INVALID_CORD and a non-null one is unboxed: latitude(null)
         * stores -360, and latitude(25.03) stores 25.03.
         */
        public Builder latitude(Double latitude) {
            this.mLatitude = latitude == null ? INVALID_CORD : latitude;
            return this;
        }

        /**
         * Same null rule as latitude: a null longitude is stored as INVALID_CORD.
         */
        public Builder longitude(Double longitude) {
            this.mLongitude = longitude == null ? INVALID_CORD : longitude;
            return this;
        }

        /**
         * May be called more than once; each call makes a new model from the builder's current
         * values.
         */
        public ServerProfileModel build(){
            return new ServerProfileModel(this);
        }
    }

    /**
     * Returns 0 because the model holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProfileIndex);
        dest.writeString(mProfileName);
        dest.writeString(mServerAddress);
        dest.writeString(mVpnType);
        dest.writeString(mUsernameName);
        dest.writeString(mPasswordName);
        dest.writeString(mPreSharedkey);
        dest.writeString(mAuthenticationType);
        dest.writeString(mEncryptionType);
        // Each boolean becomes one byte, 1 or 0, which the reader turns back into a boolean with
        // != 0.
        dest.writeByte((byte) (mIsUseDefGateway ? 1 : 0));
        dest.writeByte((byte) (mIsAllowOtherDevicesConnect ? 1 : 0));
        dest.writeByte((byte) (mIsReconnectVpnLost ? 1 : 0));
        dest.writeByte((byte) (mIsConnectSuccess ? 1 : 0));
        dest.writeByte((byte) (mIsAddEditSuccess ? 1 : 0));
        dest.writeString(mUsernameForConnection);
        dest.writeString(mPasswordForConnection);
        dest.writeString(mAuthSidTierTwo);
        dest.writeString(mTunnelModelName);
        dest.writeString(mTunnelDisplaymodelName);
        dest.writeString(mNatName);
        dest.writeString(mNasType);
        dest.writeString(mTunnelType);
        dest.writeString(mVpnPort);
        dest.writeString(mPort);
        dest.writeByte((byte)(mIsSsl?1:0));
        dest.writeString(mCountryCode);
        dest.writeString(mCountryName);
        // Written as raw doubles, so INVALID_CORD passes through unchanged.
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
    }

    /**
     * The Parcelable contract requires this public static CREATOR field; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<ServerProfileModel> CREATOR = new Creator<ServerProfileModel>() {
        @Override
        public ServerProfileModel createFromParcel(Parcel in) {
            return new ServerProfileModel(in);
        }

        @Override
        public ServerProfileModel[] newArray(int size) {
            return new ServerProfileModel[size];
        }
    };

    /**
     * True only when neither value equals the -360 sentinel. Exact == works because the sentinel
     * is assigned from the constant, not computed: (25.0, -360) gives false and (0.0, 0.0) gives
     * true.
     */
    public static boolean isLatLngValid(double lat, double lng) {
        return lat != INVALID_CORD && lng != INVALID_CORD;
    }
}
