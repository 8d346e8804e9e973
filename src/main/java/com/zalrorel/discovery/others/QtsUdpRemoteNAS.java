/*
 * Holds the network settings and identity of one NAS reachable on the local net: ports, addresses,
 * model and server names, firmware and two security flags. An instance is built in one of three
 * ways: the two-argument constructor, which sets only server name and IP; the nested Builder,
 * whose defaults match the field defaults here; or the Parcel constructor, called through CREATOR.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order and with
 * the same types. Equality and hash code look only at the IP address, so objects with the same IP
 * count as one device in sets and maps.
 */
package com.zalrorel.discovery.others;

import android.os.Parcel;
import android.os.Parcelable;

/*QTS remote NAS in local net.*/
public class QtsUdpRemoteNAS implements Parcelable {

    /*check if finished cloud configuration*/
    private boolean isConfigured = false;

    /**
     * Ports are kept as strings, not numbers, and start from the same values as the Builder's
     * defaults, so every construction path begins alike.
     */
    private String systemPort = "8080";

    private String secureSystemPort = "443";

    /*HTTP port*/
    private String webServerPort = "80";

    /*HTTPS port*/
    private String secureWebServerPort = "8081";

    private String identifiedMACValue = "";

    private String group = "";

    private String macAddress = "";

    /**
     * The only field that equals and hashCode read; it must be non-null when either runs, because
     * both call a method on it directly.
     */
    private String ipAddress = "";

    private String externalIpAddress = "";

    private String mycloudnas = "";

    private String ddns = "";

    private String modelName = "";

    private String internalModelName = "";

    private String displayModelName = "";

    private String serverName = "";

    private String firmwareVersion = "";

    private boolean isSecureWebEnable = false;

    private boolean isSecureAdminEnable = false;

    /**
     * Kept as a string with a default of "0", matching the Builder default.
     */
    private String deviceType = "0";

    /**
     * Has no initializer, so it is 0 unless a setter, the Builder or a parcel supplies a value.
     */
    private int nasIconDrawableRes;

    public int getNasIconDrawableRes() {
        return nasIconDrawableRes;
    }

    public void setNasIconDrawableRes(int nasIconDrawableRes) {
        this.nasIconDrawableRes = nasIconDrawableRes;
    }

    public boolean isConfigured() {
        return isConfigured;
    }

    public void setConfigured(boolean isConfigured) {
        this.isConfigured = isConfigured;
    }

    public String getSystemPort() {
        return systemPort;
    }

    public void setSystemPort(String systemPort) {
        this.systemPort = systemPort;
    }

    public String getSecureSystemPort() {
        return secureSystemPort;
    }

    public void setSecureSystemPort(String secureSystemPort) {
        this.secureSystemPort = secureSystemPort;
    }

    public String getWebServerPort() {
        return webServerPort;
    }

    public void setWebServerPort(String webServerPort) {
        this.webServerPort = webServerPort;
    }

    public String getSecureWebServerPort() {
        return secureWebServerPort;
    }

    public void setSecureWebServerPort(String secureWebServerPort) {
        this.secureWebServerPort = secureWebServerPort;
    }

    public String getIdentifiedMACValue() {
        return identifiedMACValue;
    }

    public void setIdentifiedMACValue(String identifiedMACValue) {
        this.identifiedMACValue = identifiedMACValue;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getExternalIpAddress() {
        return externalIpAddress;
    }

    public void setExternalIpAddress(String externalIpAddress) {
        this.externalIpAddress = externalIpAddress;
    }

    public String getMycloudnas() {
        return mycloudnas;
    }

    public void setMycloudnas(String mycloudnas) {
        this.mycloudnas = mycloudnas;
    }

    public String getDdns() {
        return ddns;
    }

    public void setDdns(String ddns) {
        this.ddns = ddns;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getInternalModelName() {
        return internalModelName;
    }

    public void setInternalModelName(String internalModelName) {
        this.internalModelName = internalModelName;
    }

    public String getDisplayModelName() {
        return displayModelName;
    }

    public void setDisplayModelName(String displayModelName) {
        this.displayModelName = displayModelName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public boolean isSecureWebEnable() {
        return isSecureWebEnable;
    }

    public void setSecureWebEnable(boolean isSecureWebEnable) {
        this.isSecureWebEnable = isSecureWebEnable;
    }

    public boolean isSecureAdminEnable() {
        return isSecureAdminEnable;
    }

    public void setSecureAdminEnable(boolean isSecureAdminEnable) {
        this.isSecureAdminEnable = isSecureAdminEnable;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as an int, 1 or 0, because the Parcel constructor reads it back
        // by comparing with 1. The flags argument is not used.
        dest.writeInt(this.isConfigured ? 1 : 0);
        dest.writeString(this.systemPort);
        dest.writeString(this.secureSystemPort);
        dest.writeString(this.webServerPort);
        dest.writeString(this.secureWebServerPort);
        dest.writeString(this.identifiedMACValue);
        dest.writeString(this.group);
        dest.writeString(this.macAddress);
        dest.writeString(this.ipAddress);
        dest.writeString(this.externalIpAddress);
        dest.writeString(this.mycloudnas);
        dest.writeString(this.ddns);
        dest.writeString(this.modelName);
        dest.writeString(this.internalModelName);
        dest.writeString(this.displayModelName);
        dest.writeString(this.serverName);
        dest.writeString(this.firmwareVersion);
        dest.writeInt(this.isSecureWebEnable ? 1 : 0);
        dest.writeInt(this.isSecureAdminEnable ? 1 : 0);
        // nasIconDrawableRes is written between the security flags and deviceType; the Parcel
        // constructor reads it at the same position, and moving either side alone shifts every
        // later read.
        dest.writeInt(this.nasIconDrawableRes);
        dest.writeString(this.deviceType);
    }

    /**
     * Reachable only through Builder.build; it copies every builder field, including ones left at
     * their defaults.
     */
    private QtsUdpRemoteNAS(Builder builder) {
        this.isConfigured = builder.isConfigured;
        this.systemPort = builder.systemPort;
        this.secureSystemPort = builder.secureSystemPort;
        this.webServerPort = builder.webServerPort;
        this.secureWebServerPort = builder.secureWebServerPort;
        this.identifiedMACValue = builder.identifiedMACValue;
        this.group = builder.group;
        this.macAddress = builder.macAddress;
        this.ipAddress = builder.ipAddress;
        this.externalIpAddress = builder.externalIpAddress;
        this.mycloudnas = builder.mycloudnas;
        this.ddns = builder.ddns;
        this.modelName = builder.modelName;
        this.internalModelName = builder.internalModelName;
        this.displayModelName = builder.displayModelName;
        this.serverName = builder.serverName;
        this.firmwareVersion = builder.firmwareVersion;
        this.isSecureWebEnable = builder.isSecureWebEnable;
        this.isSecureAdminEnable = builder.isSecureAdminEnable;
        this.nasIconDrawableRes = builder.nasIconDrawableRes;
        this.deviceType = builder.deviceType;
    }


    /**
     * Only serverName and ipAddress are set; every other field keeps its initializer, for example
     * systemPort "8080", deviceType "0" and nasIconDrawableRes 0.
     */
    public QtsUdpRemoteNAS(String serverName, String ipAddress) {
        this.serverName = serverName;
        this.ipAddress = ipAddress;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which fits writeToParcel: it writes
        // only ints and strings.
        return 0;
    }

    /**
     * A mutable collector of values in which every setter returns the same builder, so calls
     * chain, for example new Builder().setIpAddress(ip).setServerName(name).build(). Fields left
     * unset keep the defaults listed below.
     */
    public static class Builder {
        /**
         * Has no initializer, so the built object gets 0 when setNasIconDrawableRes is never
         * called.
         */
        private int nasIconDrawableRes;
        private boolean isConfigured = false;
        private String systemPort = "8080";
        private String secureSystemPort = "443";
        private String webServerPort = "80";
        private String secureWebServerPort = "8081";
        private String identifiedMACValue = "";
        private String group = "";
        private String macAddress = "";
        private String ipAddress = "";
        private String externalIpAddress = "";
        private String mycloudnas = "";
        private String ddns = "";
        private String modelName = "";
        private String internalModelName = "";
        private String displayModelName = "";
        private String serverName = "";
        private String firmwareVersion = "";
        private boolean isSecureWebEnable = false;
        private boolean isSecureAdminEnable = false;
        private String deviceType = "0";

        /**
         * Takes no arguments; all starting values come from the field initializers.
         */
        public Builder() {

        }

        public Builder setNasIconDrawableRes(int val) {
            nasIconDrawableRes = val;
            return this;
        }

        public Builder setConfigured(boolean configured) {
            isConfigured = configured;
            return this;
        }

        public Builder setSystemPort(String val) {
            systemPort = val;
            return this;
        }

        public Builder setSecureSystemPort(String val) {
            secureSystemPort = val;
            return this;
        }

        public Builder setWebServerPort(String val) {
            webServerPort = val;
            return this;
        }

        public Builder setSecureWebServerPort(String val) {
            secureWebServerPort = val;
            return this;
        }

        public Builder setIdentifiedMACValue(String val) {
            identifiedMACValue = val;
            return this;
        }

        public Builder setGroup(String val) {
            group = val;
            return this;
        }

        public Builder setMacAddress(String val) {
            macAddress = val;
            return this;
        }

        public Builder setIpAddress(String val) {
            ipAddress = val;
            return this;
        }

        public Builder setExternalIpAddress(String val) {
            externalIpAddress = val;
            return this;
        }

        public Builder setMycloudnas(String val) {
            mycloudnas = val;
            return this;
        }

        /**
         * Fills the same ddns value that the outer class exposes through getDdns and setDdns.
         */
        public Builder setDDNS(String val) {
            ddns = val;
            return this;
        }

        public Builder setModelName(String val) {
            modelName = val;
            return this;
        }

        public Builder setInternalModelName(String val) {
            internalModelName = val;
            return this;
        }

        public Builder setDisplayModelName(String val) {
            displayModelName = val;
            return this;
        }

        public Builder setServerName(String val) {
            serverName = val;
            return this;
        }

        public Builder setFirmwareVersion(String val) {
            firmwareVersion = val;
            return this;
        }

        /**
         * Reaches the outer isSecureWebEnable field, which the outer class reads with
         * isSecureWebEnable().
         */
        public Builder setIsSecureWebEnable(boolean secureWebEnable) {
            isSecureWebEnable = secureWebEnable;
            return this;
        }

        public Builder setIsSecureAdminEnable(boolean secureAdminEnable) {
            isSecureAdminEnable = secureAdminEnable;
            return this;
        }

        public Builder setDeviceType(String val) {
            deviceType = val;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values and leaves the
         * builder unchanged, so one builder can produce several objects.
         */
        public QtsUdpRemoteNAS build() {
            return new QtsUdpRemoteNAS(this);
        }
    }


    /**
     * Reads in exactly the order writeToParcel writes: one int, sixteen strings, three ints, then
     * a final string. A boolean becomes true only when the stored int is exactly 1, so true
     * written as 1 reads back as true and any other int reads back as false.
     */
    public QtsUdpRemoteNAS(Parcel in) {
        this.isConfigured = in.readInt() == 1;
        this.systemPort = in.readString();
        this.secureSystemPort = in.readString();
        this.webServerPort = in.readString();
        this.secureWebServerPort = in.readString();
        this.identifiedMACValue = in.readString();
        this.group = in.readString();
        this.macAddress = in.readString();
        this.ipAddress = in.readString();
        this.externalIpAddress = in.readString();
        this.mycloudnas = in.readString();
        this.ddns = in.readString();
        this.modelName = in.readString();
        this.internalModelName = in.readString();
        this.displayModelName = in.readString();
        this.serverName = in.readString();
        this.firmwareVersion = in.readString();
        this.isSecureWebEnable = in.readInt() == 1;
        this.isSecureAdminEnable = in.readInt() == 1;
        this.nasIconDrawableRes = in.readInt();
        // Read last because writeToParcel writes it last; a field added to this class has to be
        // placed at the same position on both sides.
        this.deviceType = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once, without reaching ipAddress.
        if (this == o) return true;
        // getClass is used instead of instanceof, so a subclass instance never equals an instance
        // of this class, even when the IP addresses match.
        if (o == null || getClass() != o.getClass()) return false;

        QtsUdpRemoteNAS that = (QtsUdpRemoteNAS) o;

        return ipAddress.equals(that.ipAddress);

    }

    @Override
    public int hashCode() {
        // Built from the same single field that equals compares, so equal objects always share a
        // hash code.
        return ipAddress.hashCode();
    }

    /**
     * Android looks for a public static field named CREATOR when it rebuilds a Parcelable from a
     * parcel; this creator passes the parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<QtsUdpRemoteNAS> CREATOR = new Parcelable.Creator<QtsUdpRemoteNAS>() {
        @Override
        public QtsUdpRemoteNAS createFromParcel(Parcel source) {
            return new QtsUdpRemoteNAS(source);
        }

        @Override
        public QtsUdpRemoteNAS[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the parcel machinery
            // fills it.
            return new QtsUdpRemoteNAS[size];
        }
    };
}
