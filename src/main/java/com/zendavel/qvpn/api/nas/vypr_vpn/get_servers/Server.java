/*
 * Holds a server's hostname, name and position together with a latency that is set later. Gson
 * fills the annotated fields, while the Parcel constructor and writeToParcel carry all five fields
 * in one fixed order.
 */
package com.zendavel.qvpn.api.nas.vypr_vpn.get_servers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One provider server. The list call fills name, hostname and position; a ping reply fills
 * hostname and latency. Parcelable, as the list travels to the server screen in an intent.
 */
public class Server implements IServer, Parcelable {
    @SerializedName("hostname")
    @Expose
    private String hostname;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * Set only through setLatency. A null value means no ping reply has arrived yet, which the
     * list row shows as blank.
     */
    private String latency;

    public Server() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: hostname, name, latitude, longitude,
     * latency. Changing one order without the other swaps the fields.
     */
    protected Server(Parcel in) {
        hostname = in.readString();
        name = in.readString();
        // readValue and writeValue keep a null position as null, which a plain double could not
        // hold.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        latency = in.readString();
    }

    @Override
    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The profile name of a tunnel made to this server: its display name.
     */
    public String getNameForServerTunnelCreation() {
        return name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getLatency() {
        return latency;
    }

    public void setLatency(String latency) {
        this.latency = latency;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hostname);
        dest.writeString(name);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeString(latency);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires CREATOR to rebuild single servers and arrays of servers from a Parcel.
     */
    public static final Creator<Server> CREATOR = new Creator<Server>() {
        @Override
        public Server createFromParcel(Parcel in) {
            return new Server(in);
        }

        @Override
        public Server[] newArray(int size) {
            return new Server[size];
        }
    };
}
