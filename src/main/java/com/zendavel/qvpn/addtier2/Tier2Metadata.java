/*
 * Describes a tier-two tunnel's extra settings and moves them as JSON through Gson or between
 * components as a Parcel. Three factories fill the fields for each tunnel kind: port and SSL for
 * QNAP, coordinates and country for VyprVPN, and only the type otherwise, with every other field
 * left null. fromJson rejects any JSON whose tunnel type is missing or unknown, or whose fields
 * for that type are incomplete. The Parcel form writes a presence byte before each nullable
 * Integer and maps null coordinates to INVALID_CORD.
 */
package com.zendavel.qvpn.addtier2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.zendavel.qvpn.addtier2.add_tunnel.AddNewTunnelTypeEnum;

public class Tier2Metadata implements Parcelable {

    @SerializedName("tunnelType")
    private final Integer mTunnelType;
    @SerializedName("port")
    private final String mPort;
    @SerializedName("ssl")
    private final Integer mSsl;

    @SerializedName("latitude")
    private final Double mLatitude;
    @SerializedName("longitude")
    private final Double mLongitude;
    @SerializedName("countryCode")
    private final String mCountryCode;

    /**
     * QNAP variant: sets the port and SSL value and leaves coordinates and country null.
     */
    private Tier2Metadata(String port, int tunnelType, Integer ssl) {
        mPort = port;
        mTunnelType = tunnelType;
        mSsl = ssl;
        mLatitude = null;
        mLongitude = null;
        mCountryCode = null;
    }

    /**
     * VyprVPN variant: sets the coordinates and country and leaves port and SSL null.
     */
    private Tier2Metadata(int mTunnelType, Double latitude, Double longitude, String countryCode) {
        this.mTunnelType = mTunnelType;
        mLatitude = latitude;
        mLongitude = longitude;
        mCountryCode = countryCode;
        mPort = null;
        mSsl = null;
    }

    /**
     * Variant that carries only the tunnel type.
     */
    private Tier2Metadata(int tunnelType) {
        mTunnelType = tunnelType;
        mPort = null;
        mSsl = null;
        mLatitude = null;
        mLongitude = null;
        mCountryCode = null;
    }

    /**
     * Reads in the order writeToParcel writes: port, then a presence byte and an int for the
     * tunnel type and again for SSL, then the country code and both coordinates. A coordinate
     * equal to INVALID_CORD turns back into null, so null survives the round trip.
     */
    protected Tier2Metadata(Parcel in) {
        mPort = in.readString();
        if (in.readByte() == 0) {
            mTunnelType = null;
        } else {
            mTunnelType = in.readInt();
        }
        if (in.readByte() == 0) {
            mSsl = null;
        } else {
            mSsl = in.readInt();
        }
        mCountryCode = in.readString();
        double latitude = in.readDouble();
        mLatitude = latitude == ServerProfileModel.INVALID_CORD ? null : latitude;
        double longitude = in.readDouble();
        mLongitude = longitude == ServerProfileModel.INVALID_CORD ? null : longitude;
    }

    public static Tier2Metadata newInstanceForQnapNAS(AddNewTunnelTypeEnum type, String port, Boolean ssl) {
        // A null or false ssl becomes 0 and true becomes 1, so metadata from this factory always
        // has a non-null SSL value.
        Integer sslInt = (ssl != null && ssl) ? 1 : 0;
        return new Tier2Metadata(port, type.getNasIdentifier(), sslInt);
    }

    public static Tier2Metadata newInstanceForNonQnapNAS(AddNewTunnelTypeEnum type) {
        return new Tier2Metadata(type.getNasIdentifier());
    }

    public static Tier2Metadata newInstanceForVyprVpn(AddNewTunnelTypeEnum type, Double latitude, Double longitude, String countryCode) {
        return new Tier2Metadata(type.getNasIdentifier(), latitude, longitude, countryCode);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Returns null rather than throwing in five cases: null input, malformed JSON, a missing or
     * unrecognised tunnel type, or a type whose required fields are absent.
     */
    public static Tier2Metadata fromJson(String json) {
        if (json == null) {
            return null;
        }
        //malformed json leaves the result null
        Tier2Metadata result = null;
        try {
            result = new Gson().fromJson(json, Tier2Metadata.class);
        } catch (JsonSyntaxException ex) {
            //no op
        }
        //missing or unknown tunnel type
        if (result == null || result.mTunnelType == null || result.getTunnelType() == null) {
            // Also reached when Gson returns null for empty input. mTunnelType is checked before
            // getTunnelType(), which would throw on null.
            return null;
        }
        //invalid qnap nas information
        if (result.getTunnelType() == AddNewTunnelTypeEnum.QNAP_NAS) {
            // A QNAP entry needs both port and ssl, so JSON with a port but no ssl key yields null
            // here.
            if (result.getPort() == null || result.mSsl == null) {
                return null;
            }
        }
        //invalid VyprVPN information
        if (result.getTunnelType() == AddNewTunnelTypeEnum.VYPRVPN_NAS) {
            // A VyprVPN entry needs the country code and both coordinates; if any one is missing,
            // the result is null.
            if (result.getCountryCode() == null || result.getLongitude() == null || result.getLatitude() == null) {
                return null;
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPort);
        // Nullable Integers are written as a presence byte, either 1 followed by the int or 0
        // alone, because writeInt cannot carry null.
        if (mTunnelType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mTunnelType);
        }
        if (mSsl == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mSsl);
        }
        dest.writeString(mCountryCode);
        // Null coordinates are written as INVALID_CORD, which the Parcel constructor maps back to
        // null.
        dest.writeDouble(mLatitude == null ? ServerProfileModel.INVALID_CORD : mLatitude);
        dest.writeDouble(mLongitude == null ? ServerProfileModel.INVALID_CORD : mLongitude);
    }

    public static final Creator<Tier2Metadata> CREATOR = new Creator<Tier2Metadata>() {
        @Override
        public Tier2Metadata createFromParcel(Parcel in) {
            return new Tier2Metadata(in);
        }

        @Override
        public Tier2Metadata[] newArray(int size) {
            return new Tier2Metadata[size];
        }
    };

    public String getPort() {
        return mPort;
    }

    /**
     * Throws if no tunnel type is stored, so callers must know it was set; fromJson guarantees
     * this for every object it returns.
     */
    public AddNewTunnelTypeEnum getTunnelType() {
        if (mTunnelType == null) {
            throw new IllegalStateException("tunnel type can not be null,make sure that get method is not invoked in this case.");
        }
        return AddNewTunnelTypeEnum.getNasTypeFromId(mTunnelType);
    }

    public boolean isSsl() {
        // False when SSL is null or holds any value other than 1.
        return mSsl != null && mSsl == 1;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public String getCountryCode() {
        return mCountryCode;
    }
}
