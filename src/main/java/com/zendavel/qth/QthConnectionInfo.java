/*
 * Holds the addresses, DNS servers and reconnection flag of one tunnel connection. It is
 * Parcelable so QTh's connect and disconnect callbacks can put it in broadcasts as ACTION_DATA.
 * Fields are public and mutable, and the getters return them directly, including the same dns
 * array.
 */
package com.zendavel.qth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Intent Data object to contain information about
 * the QTH connection from JNI
 */

public class QthConnectionInfo implements Parcelable {
    public String nasIp;
    public String clientIp;
    public String serverIp;
    public String[] dns;
    public boolean isReconnection;

    /**
     * The dns array is stored as given, not copied, so later changes by the caller show through.
     */
    public QthConnectionInfo(String nasIp, String clientIp, String serverIp, String[] dns, boolean isReconnection) {
        this.nasIp = nasIp;
        this.clientIp = clientIp;
        this.serverIp = serverIp;
        this.dns = dns;
        this.isReconnection = isReconnection;
    }

    public QthConnectionInfo() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side without the
     * other mixes up the values.
     */
    protected QthConnectionInfo(Parcel in) {
        nasIp = in.readString();
        clientIp = in.readString();
        serverIp = in.readString();
        // createStringArray returns null when a null dns array was written.
        dns = in.createStringArray();
        // The flag travels as an int: 1 reads back as true, and any other value reads back as
        // false.
        isReconnection = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nasIp);
        dest.writeString(clientIp);
        dest.writeString(serverIp);
        dest.writeStringArray(dns);
        dest.writeInt(isReconnection ? 1 : 0);
    }

    @SuppressWarnings({"unused"})
    public String getNasIp() {
        return nasIp;
    }

    @SuppressWarnings({"unused"})
    public String getServerIp() {
        return serverIp;
    }

    @SuppressWarnings({"unused"})
    public String getClientIp() {
        return clientIp;
    }

    @SuppressWarnings({"unused"})
    public String[] getDns() {
        return dns;
    }

    @SuppressWarnings({"unused"})
    public boolean isReconnection() {
        return isReconnection;
    }

    @Override
    public String toString() {
        // isReconnection is left out of this text.
        return "com.zendavel.qth.QthConnectionInfo{" +
                "clientIp='" + clientIp + '\'' +
                ", dns=" + Arrays.toString(dns) +
                ", nasIp='" + nasIp + '\'' +
                ", serverIp='" + serverIp + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QthConnectionInfo> CREATOR = new Creator<QthConnectionInfo>() {
        @Override
        public QthConnectionInfo createFromParcel(Parcel in) {
            return new QthConnectionInfo(in);
        }

        @Override
        public QthConnectionInfo[] newArray(int size) {
            return new QthConnectionInfo[size];
        }
    };
}
