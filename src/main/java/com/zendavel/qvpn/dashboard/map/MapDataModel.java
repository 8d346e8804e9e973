/*
 * Holds one map point, latitude and longitude with a country code and name, and has no setters, so
 * its values are fixed once built. Instances come only from Builder.build, which returns null
 * unless both coordinates are set and non-zero, so every instance has non-null coordinates.
 * newBuilder(copy) seeds a builder from an existing instance for edits. equals and hashCode cover
 * all four fields, comparing coordinates by bit pattern via Double.compare and doubleToLongBits.
 */
package com.zendavel.qvpn.dashboard.map;

public class MapDataModel
{
	private Double mLatitude;
	private Double mLongitude;
	private String mCountryCode;
	private String mCountryName;

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (!(obj instanceof MapDataModel))
			return false;

		MapDataModel that = (MapDataModel) obj;

		// Double.compare unboxes both coordinates, which build has guaranteed non-null; it counts
		// NaN equal to NaN, matching the bit-based hash below.
		if (Double.compare(that.mLatitude, mLatitude) != 0)
			return false;
		if (Double.compare(that.mLongitude, mLongitude) != 0)
			return false;

		if (mCountryCode != null ? !mCountryCode.equals(that.mCountryCode) : that.mCountryCode !=
		        null)
			return false;
		return mCountryName != null ? mCountryName.equals(that.mCountryName) : that
		        .mCountryName == null;

	}

	@Override
	public int hashCode()
	{
		int result;
		long temp;
		// Each coordinate's 64 bits are folded to 32 by XOR of the high and low halves, then mixed
		// in with multiplier 31; a null string adds 0.
		temp = Double.doubleToLongBits(mLatitude);
		result = (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(mLongitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + (mCountryCode != null ? mCountryCode.hashCode() : 0);
		result = 31 * result + (mCountryName != null ? mCountryName.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("com.zendavel.qvpn.dashboard.map.MapDataModel{");
		sb.append("mCountryCode='").append(mCountryCode).append('\'');
		sb.append(", mCountryName='").append(mCountryName).append('\'');
		sb.append(", mLatitude=").append(mLatitude);
		sb.append(", mLongitude=").append(mLongitude);
		sb.append('}');
		return sb.toString();
	}

	public Double getLatitude()
	{
		return mLatitude;
	}

	public Double getLongitude()
	{
		return mLongitude;
	}

	public String getCountryCode()
	{
		return mCountryCode;
	}

	public String getCountryName()
	{
		return mCountryName;
	}

	/**
	 * Private, so build is the only way to reach it and its coordinate check always runs first.
	 */
	private MapDataModel(Builder builder)
	{
		this.mLatitude = builder.mLatitude;
		this.mLongitude = builder.mLongitude;
		this.mCountryCode = builder.mCountryCode;
		this.mCountryName = builder.mCountryName;
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}

	public static Builder newBuilder(MapDataModel copy)
	{
		Builder builder = new Builder();
		builder.mLatitude = copy.getLatitude();
		builder.mLongitude = copy.getLongitude();
		builder.mCountryCode = copy.getCountryCode();
		builder.mCountryName = copy.getCountryName();
		return builder;
	}

	public static final class Builder
	{
		private Double mLatitude;
		private Double mLongitude;
		private String mCountryCode;
		private String mCountryName;

		private Builder()
		{

		}

		public Builder latitude(Double latitude)
		{
			this.mLatitude = latitude;
			return this;
		}

		public Builder longitude(Double longitude)
		{
			this.mLongitude = longitude;
			return this;
		}

		public Builder countryCode(String countryCode)
		{
			this.mCountryCode = countryCode;
			return this;
		}

		public Builder countryName(String countryName)
		{
			this.mCountryName = countryName;
			return this;
		}

		public MapDataModel build()
		{
			// Unboxes and rejects zero as well as null: latitude 0.0 with longitude 121.5 gives
			// null, as does -0.0, since it also equals 0, so callers must handle a null result.
			if (mLatitude != null && mLatitude != 0 &&
			        mLongitude != null && mLongitude != 0)
			{
				return new MapDataModel(this);
			}
			return null;
		}
	}
}
