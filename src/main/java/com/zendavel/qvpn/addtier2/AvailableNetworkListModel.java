/*
 * Holds one tier-two tunnel row's settings and state for the network list, and carries it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move the same
 * thirty fields in the same order, writing each boolean as one byte. mOptions and mIsAdmin are not
 * written, so a copy rebuilt from a Parcel has null options and isAdmin false. It also acts as an
 * IServer: getHostname answers with the server IP and getName with the profile name.
 */
package com.zendavel.qvpn.addtier2;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.IServer;

import java.util.Arrays;

@SuppressWarnings("unused")
public class AvailableNetworkListModel implements Parcelable, IServer {

    private String mCountryCode;
    private String mProfileName;
    private boolean mIsEnabled;
    private String mType;
    /**
     * The tunnel index is kept as a String; the disable request passes it on through
     * String.valueOf.
     */
    private String mIndex;
    private int auth;
    private boolean customMask;
    private int enc;
    private boolean gateway;
    private int lastError;
    private String localIp;
    private int mask;
    /**
     * May be null; writeParcelable then records a null marker and readParcelable gives back null.
     */
    private Tier2Metadata metadata;
    private String pass;
    private String realIp;
    private boolean reconnect;
    private String remoteIp;
    private String psk;
    private int rxTotal;
    private String serverIp;
    private boolean share;
    private int status;
    private int txTotal;
    private int uptime;
    private String user;
    private String vendor;
    /**
     * Selection flag read through isSelected and written through setSelected; unlike the admin
     * flag, it survives a Parcel round trip.
     */
    private boolean mIsSelected;
    private String mNatName;
    private String mNasType;
    /**
     * Starts null and stays null until one of the two setters runs; getOptions and getmOptions
     * return this same array reference unchanged.
     */
    private AvailableNetworkTunnelMenuOptions[] mOptions = null;
    /**
     * Defaults to false on any instance made from a Parcel, because it is never written.
     */
    private boolean mIsAdmin;
    private String mVpnPort;

    /**
     * Android uses this to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, so that constructor must stay in step with writeToParcel.
     */
    public static final Creator<AvailableNetworkListModel> CREATOR = new Creator<AvailableNetworkListModel>() {
        @Override
        public AvailableNetworkListModel createFromParcel(Parcel in) {
            return new AvailableNetworkListModel(in);
        }

        @Override
        public AvailableNetworkListModel[] newArray(int size) {
            // Only allocates the array; every slot is null until a caller fills it.
            return new AvailableNetworkListModel[size];
        }
    };

    /**
     * Leaves every field at its Java default of null, 0 or false, so callers must fill it through
     * the setters.
     */
    protected AvailableNetworkListModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later read and scrambles the object.
     */
    protected AvailableNetworkListModel(Parcel in) {
        mCountryCode = in.readString();
        mProfileName = in.readString();
        mIsEnabled = in.readByte() != 0;
        mType = in.readString();
        mIndex = in.readString();
        auth = in.readInt();
        customMask = in.readByte() != 0;
        enc = in.readInt();
        gateway = in.readByte() != 0;
        lastError = in.readInt();
        localIp = in.readString();
        mask = in.readInt();
        // The Tier2Metadata class loader lets the framework create that nested type while reading.
        metadata = in.readParcelable(Tier2Metadata.class.getClassLoader());
        pass = in.readString();
        realIp = in.readString();
        reconnect = in.readByte() != 0;
        remoteIp = in.readString();
        rxTotal = in.readInt();
        serverIp = in.readString();
        share = in.readByte() != 0;
        status = in.readInt();
        txTotal = in.readInt();
        uptime = in.readInt();
        user = in.readString();
        vendor = in.readString();
        psk = in.readString();
        mIsSelected = in.readByte() != 0;
        mNatName = in.readString();
        mNasType = in.readString();
        mVpnPort = in.readString();
    }

    public String getProfileName() {
        return mProfileName;
    }

    public void setProfileName(String profileName) {
        this.mProfileName = profileName;
    }

    public boolean getIsEnabled() {
        return mIsEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.mIsEnabled = isEnabled;
    }

    public String getType() {
        return mType;
    }

    public void setmType(String type) {
        this.mType = type;
    }

    public String getIndex() {
        return mIndex;
    }

    public void setmIndex(String index) {
        this.mIndex = index;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public boolean getCustomMask() {
        return customMask;
    }

    public void setCustomMask(boolean customMask) {
        this.customMask = customMask;
    }

    public int getEnc() {
        return enc;
    }

    public void setEnc(int enc) {
        this.enc = enc;
    }

    public boolean getGateway() {
        return gateway;
    }

    public void setGateway(boolean gateway) {
        this.gateway = gateway;
    }

    public int getLastError() {
        return lastError;
    }

    public void setLastError(int lastError) {
        this.lastError = lastError;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public Tier2Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Tier2Metadata metadata) {
        this.metadata = metadata;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getRealIp() {
        return realIp;
    }

    public void setRealIp(String realIp) {
        this.realIp = realIp;
    }

    public boolean getReconnect() {
        return reconnect;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public int getRxTotal() {
        return rxTotal;
    }

    public void setRxTotal(int rxTotal) {
        this.rxTotal = rxTotal;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public boolean getShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTxTotal() {
        return txTotal;
    }

    public void setTxTotal(int txTotal) {
        this.txTotal = txTotal;
    }

    public int getUptime() {
        return uptime;
    }

    public void setUptime(int uptime) {
        this.uptime = uptime;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public String getVpnPort() {
        return mVpnPort;
    }

    public void setVpnPort(String vpnPort) {
        this.mVpnPort = vpnPort;
    }

    /**
     * Alias of getOptions; both accessor pairs share the mOptions field.
     */
    public AvailableNetworkTunnelMenuOptions[] getmOptions() {
        return mOptions;
    }

    public void setmOptions(AvailableNetworkTunnelMenuOptions[] mOptions) {
        this.mOptions = mOptions;
    }

    public String getmCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }

    public AvailableNetworkTunnelMenuOptions[] getOptions() {
        return mOptions;
    }

    public void setOptions(AvailableNetworkTunnelMenuOptions[] aoptions) {
        mOptions = aoptions;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsAdmin(boolean mIsAdmin) {
        this.mIsAdmin = mIsAdmin;
    }

    public boolean isAdmin() {
        return mIsAdmin;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format the Parcel constructor reads back, so both lists must
        // stay identical.
        dest.writeString(mCountryCode);
        dest.writeString(mProfileName);
        // Each boolean becomes byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (mIsEnabled ? 1 : 0));
        dest.writeString(mType);
        dest.writeString(mIndex);
        dest.writeInt(auth);
        dest.writeByte((byte) (customMask ? 1 : 0));
        dest.writeInt(enc);
        dest.writeByte((byte) (gateway ? 1 : 0));
        dest.writeInt(lastError);
        dest.writeString(localIp);
        dest.writeInt(mask);
        // Flag 0 writes metadata as a plain value; the metadata object serialises its own fields.
        dest.writeParcelable(metadata, 0);
        dest.writeString(pass);
        dest.writeString(realIp);
        dest.writeByte((byte) (reconnect ? 1 : 0));
        dest.writeString(remoteIp);
        dest.writeInt(rxTotal);
        dest.writeString(serverIp);
        dest.writeByte((byte) (share ? 1 : 0));
        dest.writeInt(status);
        dest.writeInt(txTotal);
        dest.writeInt(uptime);
        dest.writeString(user);
        dest.writeString(vendor);
        dest.writeString(psk);
        dest.writeByte((byte) (mIsSelected ? 1 : 0));
        dest.writeString(mNatName);
        dest.writeString(mNasType);
        dest.writeString(mVpnPort);
    }

    @Override
    public String getHostname() {
        // Generic IServer code therefore sees serverIp as the host.
        return getServerIp();
    }

    @Override
    public String getName() {
        // The IServer name is the profile name.
        return getProfileName();
    }

    public String getNatName() {
        return mNatName;
    }

    public void setNatName(String natName) {
        this.mNatName = natName;
    }

    public String getNasType() {
        return mNasType;
    }

    public void setNasType(String nasType) {
        this.mNasType = nasType;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null options array instead of throwing. mOptions and
        // mIsAdmin appear here even though the Parcel does not carry them.
        return "AvailableNetworkListModel{" +
                "mCountryCode='" + mCountryCode + '\'' +
                ", mProfileName='" + mProfileName + '\'' +
                ", mIsEnabled=" + mIsEnabled +
                ", mType='" + mType + '\'' +
                ", mIndex='" + mIndex + '\'' +
                ", auth=" + auth +
                ", customMask=" + customMask +
                ", enc=" + enc +
                ", gateway=" + gateway +
                ", lastError=" + lastError +
                ", localIp='" + localIp + '\'' +
                ", mask=" + mask +
                ", metadata='" + metadata + '\'' +
                ", pass='" + pass + '\'' +
                ", realIp='" + realIp + '\'' +
                ", reconnect=" + reconnect +
                ", remoteIp='" + remoteIp + '\'' +
                ", rxTotal=" + rxTotal +
                ", serverIp='" + serverIp + '\'' +
                ", share=" + share +
                ", status=" + status +
                ", txTotal=" + txTotal +
                ", uptime=" + uptime +
                ", user='" + user + '\'' +
                ", vendor='" + vendor + '\'' +
                ", mIsSelected=" + mIsSelected +
                ", mNatName='" + mNatName + '\'' +
                ", mNasType='" + mNasType + '\'' +
                ", mOptions=" + Arrays.toString(mOptions) +
                ", mIsAdmin=" + mIsAdmin +
                '}';
    }
}
