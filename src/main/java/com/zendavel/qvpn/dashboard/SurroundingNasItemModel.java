/*
 * Immutable, parcelable description of one nearby NAS entry: icon path, IP address, id, selection
 * flag, name, port and display model name. Instances come only from the Builder or from a Parcel.
 * To change a field, copy the instance through newBuilder(model) and build again, as
 * withSelectStatus does for the selection flag. Equality and hash code look only at the IP
 * address, so two entries for the same address compare equal whatever their names or selection.
 */
package com.zendavel.qvpn.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

public class SurroundingNasItemModel implements Parcelable {

  /**
   * Required by Parcelable. createFromParcel delegates to the Parcel constructor below.
   */
  public static final Parcelable.Creator<SurroundingNasItemModel> CREATOR =
      new Parcelable.Creator<SurroundingNasItemModel>() {
        @Override
        public SurroundingNasItemModel createFromParcel(Parcel source) {
          return new SurroundingNasItemModel(source);
        }

        @Override
        public SurroundingNasItemModel[] newArray(int size) {
          return new SurroundingNasItemModel[size];
        }
      };
  private final String mNasIconPath;
  private final String mNasIpAddress;
  private final int mId;
  private final boolean mIsSelected;
  private final String mNasName;
  private final String mNasPort;
  private final String mNasDisplayModelName;

  private SurroundingNasItemModel(Builder b) {
    this.mNasIconPath = b.mNasIconPath;
    this.mNasIpAddress = b.mNasIpAddress;
    this.mId = b.mId;
    this.mIsSelected = b.mIsSelected;
    this.mNasName = b.mNasName;
    this.mNasPort = b.mNasPort;
    this.mNasDisplayModelName = b.mNasDisplayModelName;
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
   * field means changing both methods together.
   */
  protected SurroundingNasItemModel(Parcel in) {
    mNasIconPath = in.readString();
    mNasIpAddress = in.readString();
    mId = in.readInt();
    // The boolean travels as one byte, 1 for true and 0 for false.
    mIsSelected = in.readByte() != 0;
    mNasName = in.readString();
    mNasPort = in.readString();
    mNasDisplayModelName = in.readString();
  }

  /**
   * Returns a new copy with only the selection flag changed and leaves this instance untouched.
   * For example, a selected model yields an unselected copy that still equals it, because the IP
   * address is the same.
   */
  public SurroundingNasItemModel withSelectStatus(boolean isSelected) {
    Builder builder = newBuilder(this).withIsSelected(isSelected);
    SurroundingNasItemModel model = builder.build();
    return model;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Seeds a builder with all seven fields of model, so any field not overridden afterwards carries
   * over unchanged.
   */
  public static Builder newBuilder(SurroundingNasItemModel model) {
    Builder builder = new Builder()
        .withNasIconPath(model.mNasIconPath)
        .withNasIpAddress(model.mNasIpAddress)
        .withId(model.mId)
        .withIsSelected(model.mIsSelected)
        .withNasName(model.mNasName)
        .withNasPort(model.mNasPort)
        .withNasDisplayModelName(model.mNasDisplayModelName);
    return builder;
  }

  public String getNasIconPath() {
    return mNasIconPath;
  }

  public String getNasIpAddress() {
    return mNasIpAddress;
  }

  public int getId() {
    return mId;
  }

  public boolean getIsSelected() {
    return mIsSelected;
  }

  public String getNasName() {
    return mNasName;
  }

  public String getNasPort() {
    return mNasPort;
  }

  public String getNasDisplayModelName() {
    return mNasDisplayModelName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mNasIconPath);
    dest.writeString(mNasIpAddress);
    dest.writeInt(mId);
    dest.writeByte((byte) (mIsSelected ? 1 : 0));
    dest.writeString(mNasName);
    dest.writeString(mNasPort);
    dest.writeString(mNasDisplayModelName);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SurroundingNasItemModel that = (SurroundingNasItemModel) o;

    // Null-safe comparison on the IP address alone: two null addresses are equal, and a null
    // address never equals a non-null one.
    if (getNasIpAddress() != null) {
      return getNasIpAddress().equals(that.getNasIpAddress());
    }
    if (that.getNasIpAddress() != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Consistent with equals: the same address gives the same hash, and a null address hashes to
    // 0.
    return getNasIpAddress() != null ? getNasIpAddress().hashCode() : 0;
  }

  /**
   * Fields left unset build as null strings, id 0 and not selected.
   */
  public static final class Builder {
    private String mNasIconPath;
    private String mNasIpAddress;
    private int mId;
    private boolean mIsSelected;
    private String mNasName;
    private String mNasPort;
    private String mNasDisplayModelName;

    private Builder() {
    }

    public Builder withNasIconPath(String nasIconPath) {
      mNasIconPath = nasIconPath;
      return this;
    }

    public Builder withNasIpAddress(String nasIpAddress) {
      mNasIpAddress = nasIpAddress;
      return this;
    }

    public Builder withId(int id) {
      mId = id;
      return this;
    }

    public Builder withIsSelected(boolean isSelected) {
      mIsSelected = isSelected;
      return this;
    }

    public Builder withNasName(String nasName) {
      this.mNasName = nasName;
      return this;
    }

    public Builder withNasPort(String nasPort) {
      this.mNasPort = nasPort;
      return this;
    }

    public Builder withNasDisplayModelName(String dispName) {
      this.mNasDisplayModelName = dispName;
      return this;
    }

    public SurroundingNasItemModel build() {
      return new SurroundingNasItemModel(this);
    }
  }
}
