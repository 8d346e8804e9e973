/*
 * Immutable row model for one NAS entry in a list, holding display flags, address, ports, latency,
 * icon data and identifiers. Instances come from three routes: the private Builder reached through
 * newBuilder, the constructor that maps an organization device result, and the Parcel constructor
 * used by CREATOR. Changing any value means copying, as setSelected does by seeding a Builder from
 * every field and building a new object. writeToParcel and the Parcel constructor must keep the
 * same field order; options and the org-device flag are not written, so a parceled copy comes back
 * with null options and a false org flag.
 */
package com.zendavel.qvpn.nas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.zalrorel.discovery.others.QBW_ServerDisplayHelper;
import com.zendavel.qvpn.api.qid.importdevice.ResOrgDevice;

import java.util.List;

/**
 * Every field is final and only set in a constructor, so an instance never changes after creation;
 * altered rows are new objects.
 */
public class NasRowItemViewModel implements Parcelable {

    private final int mNasId;
    private final String mNasName;
    private final String mNasIpAddress;
    private final String mNasLocation;
    private final boolean mIsSelected;
    private final boolean mToShowOptions;
    private final boolean mToShowCloud;
    private final boolean mToShowSharedCloud;
    private final boolean mToShowCheckbox;
    private final int mNasIconDrawableRes;
    private final String mNasIconIconPath;
    private final boolean mToShowRadioButton;
    /**
     * The array reference passes unchanged through the Builder and newBuilder, so copies share one
     * array; it is never parceled.
     */
    private final VpnEntryViewOptions[] mOptions;
    private final String mQid;
    private final String mDeviceType;
    /**
     * Defaults to -1 when built without withLatencyValue, while the organization-device
     * constructor sets 0.
     */
    private final int mLatencyValue;
    private final boolean mShowVpn;
    private final String mNasOutgoing;
    private final String mNasAccId;
    private final String mNasQid;
    private final String mNasSecurePort;
    private final String mNasNonSecurePort;
    private final String mNasExternalSecurePort;
    private final String mNasExternalNonSecurePort;
    private final String mNasDisplayModelName;
    private final LocationModel mLocationModel;
    /**
     * Boxed, so a Builder that never calls withNasIsOrg leaves it null; read it through
     * getmIsOrgDevice, which turns null into false.
     */
    private final Boolean mIsOrgDevice;

    /**
     * Copies the Builder's current values as they stand, with no validation or defaults beyond
     * those the Builder fields already hold.
     */
    private NasRowItemViewModel(Builder builder) {
        mNasId = builder.mNasId;
        mNasName = builder.mNasName;
        mNasIpAddress = builder.mNasIpAddress;
        mNasLocation = builder.mNasLocation;
        mIsSelected = builder.mIsSelected;
        mToShowOptions = builder.mToShowOptions;
        mToShowCloud = builder.mToShowCloud;
        mToShowSharedCloud = builder.mToShowSharedCloud;
        mToShowCheckbox = builder.mToShowCheckbox;
        mToShowRadioButton = builder.mToShowRadioButton;
        mNasIconDrawableRes = builder.mNasIconDrawableRes;
        mNasIconIconPath = builder.mNasIconIconPath;
        mOptions = builder.mOptions;
        mQid = builder.mQid;
        mShowVpn = builder.mShowVpn;
        mLatencyValue = builder.mLatencyValue;
        mNasOutgoing = builder.mNasOutgoing;
        mNasAccId = builder.mNasAccId;
        mNasQid = builder.mNasQid;
        mNasSecurePort = builder.mNasSecurePort;
        mNasNonSecurePort = builder.mNasNonSecurePort;
        mNasExternalSecurePort = builder.mNasExternalSecurePort;
        mNasExternalNonSecurePort = builder.mNasExternalNonSecurePort;
        mNasDisplayModelName = builder.mNasDisplayModelName;
        mLocationModel = builder.mLocationModel;
        mDeviceType = builder.mDeviceType;
        mIsOrgDevice = builder.mIsOrgDevice;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, with each boolean as a byte
     * where any nonzero value means true; adding a field means adding it at the same position on
     * both sides.
     */
    public NasRowItemViewModel(Parcel in) {
        mNasId = in.readInt();
        mNasName = in.readString();
        mNasIpAddress = in.readString();
        mNasLocation = in.readString();
        mIsSelected = in.readByte() != 0;
        mToShowOptions = in.readByte() != 0;
        mToShowCloud = in.readByte() != 0;
        mToShowSharedCloud = in.readByte() != 0;
        mToShowCheckbox = in.readByte() != 0;
        mToShowRadioButton = in.readByte() != 0;
        mNasIconDrawableRes = in.readInt();
        mNasIconIconPath = in.readString();
        // Options are not in the parcel stream, so they are always null after unparceling.
        mOptions = null;
        mQid = in.readString();
        mShowVpn = in.readByte() != 0;
        mLatencyValue = in.readInt();
        mNasOutgoing = in.readString();
        mNasAccId = in.readString();
        mNasQid = in.readString();
        mNasSecurePort = in.readString();
        mNasNonSecurePort = in.readString();
        mNasExternalSecurePort = in.readString();
        mNasExternalNonSecurePort = in.readString();
        mNasDisplayModelName = in.readString();
        // Uses LocationModel's class loader so the nested parcelable can be recreated; the value
        // may be null, as organization rows store null here.
        mLocationModel = in.readParcelable(LocationModel.class.getClassLoader());
        mDeviceType = in.readString();
        // The org flag is not in the stream either, so unparceled rows always report false.
        mIsOrgDevice = false;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies every field, so calling one with-method and then build gives a copy differing in only
     * that value; the options array and location model are shared, not duplicated.
     */
    public static Builder newBuilder(NasRowItemViewModel model) {
        Builder builder = new Builder();
        builder.mNasId = model.mNasId;
        builder.mNasName = model.mNasName;
        builder.mNasIpAddress = model.mNasIpAddress;
        builder.mNasLocation = model.mNasLocation;
        builder.mIsSelected = model.mIsSelected;
        builder.mToShowOptions = model.mToShowOptions;
        builder.mToShowCloud = model.mToShowCloud;
        builder.mToShowSharedCloud = model.mToShowSharedCloud;
        builder.mToShowCheckbox = model.mToShowCheckbox;
        builder.mToShowRadioButton = model.mToShowRadioButton;
        builder.mNasIconDrawableRes = model.mNasIconDrawableRes;
        builder.mNasIconIconPath = model.mNasIconIconPath;
        builder.mOptions = model.mOptions;
        builder.mQid = model.mQid;
        builder.mShowVpn = model.mShowVpn;
        builder.mLatencyValue = model.mLatencyValue;
        builder.mNasOutgoing = model.mNasOutgoing;
        builder.mNasAccId = model.mNasAccId;
        builder.mNasQid = model.mNasQid;
        builder.mNasSecurePort = model.mNasSecurePort;
        builder.mNasNonSecurePort = model.mNasNonSecurePort;
        builder.mNasExternalSecurePort = model.mNasExternalSecurePort;
        builder.mNasExternalNonSecurePort = model.mNasExternalNonSecurePort;
        builder.mNasDisplayModelName = model.mNasDisplayModelName;
        builder.mLocationModel = model.mLocationModel;
        builder.mDeviceType = model.mDeviceType;
        builder.mIsOrgDevice = model.mIsOrgDevice;
        return builder;
    }


    /**
     * Maps an organization device result into a row: id and latency are 0, the cloud icon and
     * checkbox are shown, both qid fields get the given qid, and selection mirrors the VPN package
     * status.
     */
    public NasRowItemViewModel(ResOrgDevice.Result result, String qid) {
        this.mNasId = 0;
        this.mNasName = result.getDevice_name();

        // Address preference is domain name, then the first WAN IPv4, then the first LAN IPv4,
        // then an empty string; for example no domain, an empty WAN list and one LAN entry yields
        // that LAN entry's IPv4.
        if(!TextUtils.isEmpty(result.getDomain_name())){
            this.mNasIpAddress = result.getDomain_name();
        }else if(!result.getInfo().getWan_ips().isEmpty()){
            this.mNasIpAddress = result.getInfo().getWan_ips().get(0).getIpv4();
        }else if(!result.getInfo().getLan_ips().isEmpty()){
            this.mNasIpAddress = result.getInfo().getLan_ips().get(0).getIpv4();
        }else{
            this.mNasIpAddress = "";
        }

        this.mNasLocation = "";
        this.mIsSelected = getVpnEnabled(result.getPackages());
        this.mToShowOptions = false;
        this.mToShowCloud = true;
        this.mToShowSharedCloud = false;
        this.mToShowCheckbox = true;
        this.mToShowRadioButton = false;
        // The icon resource is picked by the helper from the firmware model name together with the
        // model name.
        this.mNasIconDrawableRes = QBW_ServerDisplayHelper.getDrawableResId(result.getInfo().getFw_model_name(), result.getInfo().getModel_name());
        this.mNasIconIconPath = "";
        this.mOptions = null;
        this.mQid = qid;
        this.mLatencyValue = 0;
        this.mNasOutgoing = "";
        this.mNasAccId = "";
        this.mNasQid = qid;
        // These defaults stay when no matching service entry exists; for example a result listing
        // only the plain web administration service with internal 8080 and external 18080 gives
        // non-secure ports "8080" and "18080" while both secure ports stay "443".
        int httpsPort = 443, httpPort = 8080, httpsEPort = 443, httpEPort = 8080;

        // Names are compared ignoring case, and a later matching entry overwrites ports taken from
        // an earlier one; each match sets both its internal and external port.
        for(ResOrgDevice.Result.Local_services platFormInfo: result.getLocal_services()){
            if(platFormInfo.getService_name().equalsIgnoreCase("WebAdministration")){
                httpPort = platFormInfo.getInternal_port();
                httpEPort = platFormInfo.getExternal_port();
            }else if(platFormInfo.getService_name().equalsIgnoreCase("Secured WebAdministration")){
                httpsPort = platFormInfo.getInternal_port();
                httpsEPort = platFormInfo.getExternal_port();
            }
        }

        // Evaluates the same package check as mIsSelected, so the two flags start equal for
        // organization rows.
        mShowVpn = getVpnEnabled(result.getPackages());
        mNasNonSecurePort = String.valueOf(httpPort);
        mNasExternalSecurePort = String.valueOf(httpsEPort);
        mNasExternalNonSecurePort = String.valueOf(httpEPort);
        mNasSecurePort = String.valueOf(httpsPort);
        mNasDisplayModelName = result.getInfo().getModel_name();
        mLocationModel = null;
        mIsOrgDevice = true;
        mDeviceType = result.getInfo().getDevice_type();
    }

    /**
     * Returns the status of the first package whose name matches, true only when that status
     * equals "enabled" ignoring case; with no matching package, or an empty list, it returns
     * false. The result is never null, so unboxing into the boolean fields is sound.
     */
    private Boolean getVpnEnabled(List<? extends ResOrgDevice.Result.Packages> packages){
        for(ResOrgDevice.Result.Packages appInfo :packages){
            if(appInfo.getName().equalsIgnoreCase("qvpn")){
                return appInfo.getStatus().equalsIgnoreCase("enabled");
            }
        }

        return false;
    }

    /**
     * Logs the device name at error level when the flag is null, then answers false; only
     * Builder-made rows can reach that branch.
     */
    public Boolean getmIsOrgDevice() {
        if (mIsOrgDevice == null) {
            Log.e("NASSSS11", mNasName);
            return false;
        }else {
            return mIsOrgDevice;
        }
    }

    public LocationModel getLocationModel() {
        return mLocationModel;
    }

    public String getNasOutgoing() {
        return mNasOutgoing;
    }

    public String getNasNAccId() {
        return mNasAccId;
    }

    public String getNasQid() {
        return mNasQid;
    }

    public String getNasSecurePort() {
        return mNasSecurePort;
    }

    public String getNasNonSecurePort() {
        return mNasNonSecurePort;
    }

    public String getNasExternalSecurePort() {
        return mNasExternalSecurePort;
    }

    public String getNasExternalNonSecurePort() {
        return mNasExternalNonSecurePort;
    }

    public String getDisplayModelName() {
        return mNasDisplayModelName;
    }

    public int getLatencyValue() {
        return mLatencyValue;
    }

    public boolean isShowVpn() {
        return mShowVpn;
    }

    public int getNasId() {
        return mNasId;
    }

    public String getNasName() {
        return mNasName;
    }

    public String getNasIpAddress() {
        return mNasIpAddress;
    }

    public String getNasLocation() {
        return mNasLocation;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public boolean isToShowOptions() {
        return mToShowOptions;
    }

    public boolean isToShowCloud() {
        return mToShowCloud;
    }

    public boolean isToShowSharedCloud() {
        return mToShowSharedCloud;
    }

    public boolean isToShowCheckbox() {
        return mToShowCheckbox;
    }

    public int getNasIconDrawableRes() {
        return mNasIconDrawableRes;
    }

    public String getNasIconPath() {
        return mNasIconIconPath;
    }

    public boolean isToShowRadioButton() {
        return mToShowRadioButton;
    }

    /**
     * Does not modify this row; it returns a new row with every other value copied, so callers
     * must keep the returned object.
     */
    public NasRowItemViewModel setSelected(boolean selected) {
        return newBuilder(this).withSelected(selected).build();
    }

    /**
     * Null for unparceled rows, organization rows and any Builder row without withNasRowOptions.
     */
    public VpnEntryViewOptions[] getOptions() {
        return mOptions;
    }

    public String getQid() {
        return mQid;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNasId);
        dest.writeString(mNasName);
        dest.writeString(mNasIpAddress);
        dest.writeString(mNasLocation);
        dest.writeByte((byte) (mIsSelected ? 1 : 0));
        dest.writeByte((byte) (mToShowOptions ? 1 : 0));
        dest.writeByte((byte) (mToShowCloud ? 1 : 0));
        dest.writeByte((byte) (mToShowSharedCloud ? 1 : 0));
        dest.writeByte((byte) (mToShowCheckbox ? 1 : 0));
        dest.writeByte((byte) (mToShowRadioButton ? 1 : 0));
        dest.writeInt(mNasIconDrawableRes);
        dest.writeString(mNasIconIconPath);
        dest.writeString(mQid);
        dest.writeByte((byte) (mShowVpn ? 1 : 0));
        dest.writeInt(mLatencyValue);
        dest.writeString(mNasOutgoing);
        dest.writeString(mNasAccId);
        dest.writeString(mNasQid);
        dest.writeString(mNasSecurePort);
        dest.writeString(mNasNonSecurePort);
        dest.writeString(mNasExternalSecurePort);
        dest.writeString(mNasExternalNonSecurePort);
        dest.writeString(mNasDisplayModelName);
        // Written with flags 0, and read back with LocationModel's class loader.
        dest.writeParcelable(mLocationModel, 0);
        dest.writeString(mDeviceType);
    }

    /**
     * Android looks up this static field to recreate rows from a Parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<NasRowItemViewModel> CREATOR = new Creator<NasRowItemViewModel>() {
        @Override
        public NasRowItemViewModel createFromParcel(Parcel in) {
            return new NasRowItemViewModel(in);
        }

        @Override
        public NasRowItemViewModel[] newArray(int size) {
            return new NasRowItemViewModel[size];
        }
    };

    /**
     * Mutable staging area; unset fields keep Java defaults (null, false, 0) except latency. A
     * builder can be reused, since each build call snapshots its current values.
     */
    public static final class Builder {
        private int mNasId;
        private String mNasName;
        private String mNasIpAddress;
        private String mNasLocation;
        private boolean mIsSelected;
        private boolean mToShowOptions;
        private boolean mToShowCloud;
        private boolean mToShowSharedCloud;
        private boolean mToShowCheckbox;
        private boolean mToShowRadioButton;
        private int mNasIconDrawableRes;
        private String mNasIconIconPath;
        private VpnEntryViewOptions[] mOptions;
        private String mQid;
        private String mDeviceType;
        private Boolean mIsOrgDevice;
        /**
         * -1 is the latency a row gets unless withLatencyValue is called.
         */
        private int mLatencyValue = -1;
        private boolean mShowVpn;
        private String mNasOutgoing;
        private String mNasAccId;
        private String mNasQid;
        private String mNasSecurePort;
        private String mNasNonSecurePort;
        private String mNasExternalSecurePort;
        private String mNasExternalNonSecurePort;
        private String mNasDisplayModelName;
        private LocationModel mLocationModel;

        private Builder() {
        }

        public Builder withLocationModel(LocationModel locationModel) {
            mLocationModel = locationModel;
            return this;
        }

        public Builder withNasOutgoing(String nasOutgoing) {
            mNasOutgoing = nasOutgoing;
            return this;
        }

        public Builder withNasAccId(String nasAccId) {
            mNasAccId = nasAccId;
            return this;
        }

        public Builder withNasQid(String nasQid) {
            mNasQid = nasQid;
            return this;
        }

        public Builder withNasSecurePort(String nasSecurePort) {
            mNasSecurePort = nasSecurePort;
            return this;
        }

        public Builder withNasNonSecurePort(String nasNonSecurePort) {
            mNasNonSecurePort = nasNonSecurePort;
            return this;
        }

        /**
         * Accepts null, which leaves the built row's flag null until read through getmIsOrgDevice.
         */
        public Builder withNasIsOrg(Boolean isOrg) {
            mIsOrgDevice = isOrg;
            return this;
        }

        public Builder withExternalSecurePort(String nasExternalSecurePort) {
            mNasExternalSecurePort = nasExternalSecurePort;
            return this;
        }

        public Builder withExternalNonSecurePort(String nasExternalNonSecurePort) {
            mNasExternalNonSecurePort = nasExternalNonSecurePort;
            return this;
        }

        public Builder withDisplayModelName(String nasDisplayModelName) {
            mNasDisplayModelName = nasDisplayModelName;
            return this;
        }

        public Builder withLatencyValue(int latencyValue) {
            mLatencyValue = latencyValue;
            return this;
        }

        public Builder withShowVpn(boolean showVpn) {
            mShowVpn = showVpn;
            return this;
        }

        public Builder withNasName(String nasName) {
            mNasName = nasName;
            return this;
        }

        public Builder withNasId(int val) {
            mNasId = val;
            return this;
        }

        public Builder withNasIpAddress(String val) {
            mNasIpAddress = val;
            return this;
        }

        public Builder withNasLocation(String val) {
            mNasLocation = val;
            return this;
        }

        public Builder withSelected(boolean val) {
            mIsSelected = val;
            return this;
        }

        public Builder withShowOptions(boolean val) {
            mToShowOptions = val;
            return this;
        }

        public Builder withShowCloud(boolean val) {
            mToShowCloud = val;
            return this;
        }

        public Builder withShowSharedCloud(boolean val) {
            mToShowSharedCloud = val;
            return this;
        }

        public Builder withShowCheckbox(boolean val) {
            mToShowCheckbox = val;
            return this;
        }

        public Builder withShowRadioButton(boolean val) {
            mToShowRadioButton = val;
            return this;
        }

        public Builder withNasIconDrawableRes(int val) {
            mNasIconDrawableRes = val;
            return this;
        }

        public Builder withNasIconIconPath(String val) {
            mNasIconIconPath = val;
            return this;
        }

        public Builder withNasRowOptions(VpnEntryViewOptions[] val) {
            mOptions = val;
            return this;
        }

        public Builder withQid(String val) {
            mQid = val;
            return this;
        }

        public Builder withDeviceType(String val) {
            mDeviceType = val;
            return this;
        }

        /**
         * Each call creates a new row from the values set so far, without checking that any are
         * present.
         */
        public NasRowItemViewModel build() {
            return new NasRowItemViewModel(this);
        }
    }
}
