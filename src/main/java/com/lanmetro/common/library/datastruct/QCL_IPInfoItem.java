/*
 * A Parcelable value object that describes one candidate endpoint for reaching a device. It holds
 * the address and port strings, a ping time, port-type and connection-type codes taken from the
 * class constants, retry and port-source flags, firmware, CUID check state, a redirect address and
 * port, cloud-link version and connect type, and login flags. An item can be built empty, from the
 * seven-argument constructor, as a copy of another item, or rebuilt from a Parcel. writeToParcel
 * and the Parcel constructor must handle the fields in the same order. The static convertTutkAddr
 * maps the two named CloudLink addresses to 127.0.0.1.
 */
package com.lanmetro.common.library.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

public class QCL_IPInfoItem implements Parcelable {

    /**
     * For checking the CUID
     */
    public static final int CUID_CHECK_IS_THE_SAME = 1;
    public static final int CUID_CHECK_ONE_IS_EMPTY = 2;
    public static final int CUID_NO_CHECK = 0;

    /**
     * Connect IP type
     */
    public static final int LANIP = 1;
    /**
     * These connection-type codes are stored in mConnectIPType. isConnectByCloudLink counts only
     * CloudLink (4) and CloudLinkRetry (5), so an item of type CloudLinkRelay (6) returns false
     * there.
     */
    public static final int WANIP = 2;
    public static final int myQNAPcloud = 3;
    public static final int CloudLink = 4;
    public static final int CloudLinkRetry = 5;
    public static final int CloudLinkRelay = 6;
    public static final int DDNS = 7;
    public static final int RedirectIP = 8;

    /**
     * UNKNOWN stays in mConnectIPType until a constructor or setConnectIPType assigns a type.
     */
    public static final int UNKNOWN = 0;

    /**
     * Port type
     */
    public static final int InternalPort = 1;
    public static final int ExternalPort = 2;
    public static final int MappedPort = 3;

    /**
     * convertTutkAddr returns TUTKaddr in place of either FirstTUTK or SecondTUTK.
     */
    public static final String TUTKaddr = "127.0.0.1";
    public static final String FirstTUTK = "my_qnap_cloud_link";
    public static final String SecondTUTK = "my_qnap_cloud_link_retry";

    private String mAddress = "";
    private String mPort = "";
    /**
     * The initial values below are what an item gets from the no-argument constructor, or from the
     * copy constructor given null. The seven-argument constructor sets only the first seven
     * fields, so mFirmware through supportNewLogin keep these values.
     */
    private int mPingTime = -1;
    private int mPorttype = InternalPort;
    private int mConnectIPType = UNKNOWN;
    private boolean mOneTry = false;
    private boolean mUseUserInputPort = false;
    private String mFirmware = "";
    private int urlStatus = 66;
    private int checkCuidStatus = CUID_NO_CHECK;
    private String cuid = "";
    private String redirectIpAddress = "";
    private String redirectPort = "";
    private int myQNAPcloudLinkVersion = 1;
    private int myQNAPcloudLinkConnectType = -99;
    private boolean isLoginDirect = false;
    private boolean supportNewLogin = false;

    /**
     * Android uses CREATOR to rebuild items from a Parcel through the Parcel constructor. newArray
     * returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<QCL_IPInfoItem> CREATOR = new Parcelable.Creator<QCL_IPInfoItem>() {
        @Override
        public QCL_IPInfoItem createFromParcel(Parcel in) {
            return new QCL_IPInfoItem(in);
        }

        @Override
        public QCL_IPInfoItem[] newArray(int size) {
            return new QCL_IPInfoItem[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them, so a new field must go at
     * the same position in both methods. Booleans travel as ints: 1 reads as true and any other
     * value as false.
     */
    public QCL_IPInfoItem(Parcel in) {
        mAddress = in.readString();
        mPort = in.readString();
        mPingTime = in.readInt();
        mPorttype = in.readInt();
        mConnectIPType = in.readInt();
        mOneTry = in.readInt() == 1;
        mUseUserInputPort = in.readInt() == 1;
        mFirmware = in.readString();
        urlStatus = in.readInt();
        checkCuidStatus = in.readInt();
        cuid = in.readString();
        redirectIpAddress = in.readString();
        redirectPort = in.readString();
        myQNAPcloudLinkVersion = in.readInt();
        myQNAPcloudLinkConnectType = in.readInt();
        isLoginDirect = in.readInt() == 1;
        supportNewLogin = in.readInt() == 1;
    }

    /**
     * If temp is null, every field keeps its initializer value. The new String calls copy the
     * address, port and firmware, and they throw NullPointerException if temp holds null in any of
     * those three. The other strings are assigned by reference.
     */
    public QCL_IPInfoItem(QCL_IPInfoItem temp) {
        if (temp != null) {
            mAddress = new String(temp.getAddress());
            mPort = new String(temp.getPort());
            mPingTime = temp.getPingTime();
            mPorttype = temp.getPorttype();
            mConnectIPType = temp.getConnectIPType();
            mOneTry = temp.getOneTry();
            mUseUserInputPort = temp.isUseUserInputPort();
            mFirmware = new String(temp.getFirmware());
            urlStatus = temp.getUrlStatus();
            checkCuidStatus = temp.getCheckCuidStatus();
            cuid = temp.getCuid();
            redirectIpAddress = temp.getRedirectIpAddress();
            redirectPort = temp.getRedirectPort();
            myQNAPcloudLinkVersion = temp.getMyQNAPcloudLinkVersion();
            myQNAPcloudLinkConnectType = temp.getMyQNAPcloudLinkConnectType();
            isLoginDirect = temp.isLoginDirect();
            supportNewLogin = temp.isSupportNewLogin();
        }
    }

    /**
     * The arguments are in a different order from the fields. They are address, port, ping time,
     * then connection type before port type, then the one-try flag and the user-input-port flag.
     * Swapping connectType and portType compiles but stores the wrong codes.
     */
    public QCL_IPInfoItem(String a, String p, int pt, int connectType, int portType, boolean t, boolean u) {
        mAddress = a;
        mPort = p;
        mPingTime = pt;
        mPorttype = portType;
        mConnectIPType = connectType;
        mOneTry = t;
        mUseUserInputPort = u;
    }

    public static String convertTutkAddr(String orignaladdr) {
        if (orignaladdr.equals(FirstTUTK) || orignaladdr.equals(SecondTUTK)) {
            return TUTKaddr;
        } else
            return orignaladdr;
    }

    /**
     * This only repeats the field initializers, so every other field keeps its default.
     */
    public QCL_IPInfoItem() {
        mAddress = "";
        mPort = "";
    }

    public boolean getOneTry() {
        return mOneTry;
    }

    public void setOneTry(boolean temp) {
        mOneTry = temp;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String a) {
        mAddress = a;
    }

    public String getPort() {
        return mPort;
    }

    public void setPort(String p) {
        mPort = p;
    }

    public int getPingTime() {
        return mPingTime;
    }

    public void setPingTime(int p) {
        mPingTime = p;
    }

    public int
    getPorttype() {
        return mPorttype;
    }

    public void setPorttype(int p) {
        mPorttype = p;
    }

    public int getConnectIPType() {
        return mConnectIPType;
    }

    public void setConnectIPType(int p) {
        mConnectIPType = p;
    }

    public boolean isUseUserInputPort() {
        return mUseUserInputPort;
    }

    public void setUseUserInputPort(boolean mUseUserInputPort) {
        this.mUseUserInputPort = mUseUserInputPort;
    }

    public int getUrlStatus() {
        return urlStatus;
    }

    public void setUrlStatus(int s) {
        urlStatus = s;
    }

    public String getFirmware() {
        return mFirmware;
    }

    public void setFirmware(String mFirmware) {
        this.mFirmware = mFirmware;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public int getCheckCuidStatus() {
        return checkCuidStatus;
    }

    public void setCheckCuidStatus(int checkCuidStatus) {
        this.checkCuidStatus = checkCuidStatus;
    }

    public String getRedirectIpAddress() {
        return redirectIpAddress;
    }

    public void setRedirectIpAddress(String redirectIpAddress) {
        this.redirectIpAddress = redirectIpAddress;
    }

    public String getRedirectPort() {
        return redirectPort;
    }

    public void setRedirectPort(String redirectPort) {
        this.redirectPort = redirectPort;
    }

    public int getMyQNAPcloudLinkVersion() {
        return myQNAPcloudLinkVersion;
    }

    public void setMyQNAPcloudLinkVersion(int myQNAPcloudLinkVersion) {
        this.myQNAPcloudLinkVersion = myQNAPcloudLinkVersion;
    }

    public int getMyQNAPcloudLinkConnectType() {
        return myQNAPcloudLinkConnectType;
    }

    public void setMyQNAPcloudLinkConnectType(int myQNAPcloudLinkConnectType) {
        this.myQNAPcloudLinkConnectType = myQNAPcloudLinkConnectType;
    }

    /**
     * Only codes 4 and 5 count here. LANIP, WANIP, myQNAPcloud, CloudLinkRelay, DDNS, RedirectIP
     * and UNKNOWN all return false.
     */
    public boolean isConnectByCloudLink() {
        return (mConnectIPType == CloudLink || mConnectIPType == CloudLinkRetry);
    }

    public boolean isLoginDirect() {
        return isLoginDirect;
    }

    public void setLoginDirect(boolean isLoginDirect) {
        this.isLoginDirect = isLoginDirect;
    }

    public boolean isSupportNewLogin() {
        return supportNewLogin;
    }

    public void setSupportNewLogin(boolean supportNewLogin) {
        this.supportNewLogin = supportNewLogin;
    }

    /**
     * Returning 0 tells Android that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAddress);
        dest.writeString(mPort);
        dest.writeInt(mPingTime);
        dest.writeInt(mPorttype);
        dest.writeInt(mConnectIPType);
        dest.writeInt(mOneTry ? 1 : 0);
        dest.writeInt(mUseUserInputPort ? 1 : 0);
        dest.writeString(mFirmware);
        dest.writeInt(urlStatus);
        dest.writeInt(checkCuidStatus);
        dest.writeString(cuid);
        dest.writeString(redirectIpAddress);
        dest.writeString(redirectPort);
        dest.writeInt(myQNAPcloudLinkVersion);
        dest.writeInt(myQNAPcloudLinkConnectType);
        dest.writeInt(isLoginDirect ? 1 : 0);//1 is true
        dest.writeInt(supportNewLogin ? 1 : 0);
    }
}
