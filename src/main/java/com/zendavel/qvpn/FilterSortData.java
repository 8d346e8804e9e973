/*
 * Carries one set of filter and sort choices: the group-by qid list, a sort option number and two
 * flags. Instances are built with Builder and travel between FilterSortActivity and its caller as
 * a Parcelable intent extra; the activity also stores them as JSON in preferences.
 */
package com.zendavel.qvpn;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FilterSortData implements Parcelable
{
    /**
     * Intent extra key used both for the data passed in and for the result passed back.
     */
    public static final String PASS_DATA = "filter_sort_data";
    private List<String> selectedQidsGrpByOption;
    /**
     * Value from FilterSortActivity's getSortOpnSelected, 0 to 5 for the known sort views.
     */
    private int selectedSortOption;
    private boolean isVpnEnabled;
    private boolean isEnabledGroupByOption;

    public List<String> getSelectedQidsGrpByOption ()
    {
        return selectedQidsGrpByOption;
    }

    public int getSelectedSortOption ()
    {
        return selectedSortOption;
    }

    public boolean isVpnEnabled ()
    {
        return isVpnEnabled;
    }

    public boolean isEnabledGroupByOption ()
    {
        return isEnabledGroupByOption;
    }

    /**
     * Copies the builder's fields; the list is stored by reference, so later changes to that list
     * show up here.
     */
    private FilterSortData (Builder builder)
    {
        selectedQidsGrpByOption = builder.selectedQidsGrpByOption;
        selectedSortOption = builder.selectedSortOption;
        isVpnEnabled = builder.isVpnEnabled;
        isEnabledGroupByOption = builder.isEnabledGroupByOption;
    }

    public static Builder newBuilder ()
    {
        return new Builder();
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one order without
     * the other garbles every field after the change.
     */
    protected FilterSortData (Parcel in)
    {
        selectedQidsGrpByOption = in.createStringArrayList();
        selectedSortOption = in.readInt();
        // Each boolean travels as one byte, and any non-zero byte means true.
        isVpnEnabled = in.readByte() != 0;
        isEnabledGroupByOption = in.readByte() != 0;
    }

    @Override public void writeToParcel (Parcel dest, int flags)
    {
        // A null list is written as length -1 and read back as null by createStringArrayList.
        dest.writeStringList(selectedQidsGrpByOption);
        dest.writeInt(selectedSortOption);
        dest.writeByte((byte) (isVpnEnabled ? 1 : 0));
        dest.writeByte((byte) (isEnabledGroupByOption ? 1 : 0));
    }

    @Override public int describeContents ()
    {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<FilterSortData> CREATOR = new Creator<FilterSortData>()
    {
        @Override public FilterSortData createFromParcel (Parcel in)
        {
            return new FilterSortData(in);
        }

        @Override public FilterSortData[] newArray (int size)
        {
            return new FilterSortData[size];
        }
    };

    /**
     * Fields left unset stay null, 0 and false in the built object.
     */
    public static final class Builder
    {
        private List<String> selectedQidsGrpByOption;
        private int selectedSortOption;
        private boolean isVpnEnabled;
        private boolean isEnabledGroupByOption;

        private Builder ()
        {
        }

        public Builder selectedQidsGrpByOption (List<String> val)
        {
            selectedQidsGrpByOption = val;
            return this;
        }

        public Builder selectedSortOption (int val)
        {
            selectedSortOption = val;
            return this;
        }

        public Builder isVpnEnabled (boolean val)
        {
            isVpnEnabled = val;
            return this;
        }

        public Builder isEnabledGroupByOption (boolean val)
        {
            isEnabledGroupByOption = val;
            return this;
        }

        public FilterSortData build ()
        {
            return new FilterSortData(this);
        }
    }
}
