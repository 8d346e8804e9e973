/*
 * Hosts the dashboard's map. It picks a map fragment for the country passed in its arguments and
 * places it in its container. It then forwards map-state changes and loaded/supported queries to
 * that fragment. Callers create the arguments with getBundle.
 */
package com.zendavel.qvpn.dashboard;

import android.os.Bundle;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.fragment.BaseFragment;
import com.zendavel.qvpn.dashboard.map.BaseMapFragment;
import com.zendavel.qvpn.dashboard.map.MapDataModel;
import com.zendavel.qvpn.dashboard.map.MapManager;
import com.zendavel.qvpn.dashboard.map.MapStatesEnum;

public class MapOpenedFragment extends BaseFragment {

    private final static String DEVICE_COUNTRY_NAME_ARG = "DEVICE_COUNTRY_NAME_ARG";
    private String mDeviceCountry;
    private BaseMapFragment mFragment;

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.fragment_dashboard_map_opened;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDeviceCountry = arguments.getString(DEVICE_COUNTRY_NAME_ARG);
        }
        // MapManager chooses the map implementation from the device country. A null country is
        // passed as is when no arguments were set.
        mFragment = MapManager.getMapToLoad(mDeviceCountry, getActivity());
        getChildFragmentManager().beginTransaction().replace(R.id.fl_map_container, mFragment).commit();
    }

    /**
     * Valid only after onActivityCreated has created mFragment; an earlier call has no fragment to
     * forward to.
     */
    void setMapStateTo(MapStatesEnum disconnected, MapDataModel[] asynTask) {
        mFragment.setMapStateTo(disconnected, asynTask);
    }

    public static Bundle getBundle(String mapCountryName) {
        Bundle arguments = new Bundle();
        arguments.putString(DEVICE_COUNTRY_NAME_ARG, mapCountryName);
        return arguments;
    }

    /**
     * Both queries return false until the child map fragment exists.
     */
    public boolean isInternalMapLoaded() {
        return mFragment != null && mFragment.isMapLoaded();
    }

    public boolean isInternalMapSupported() {
        return mFragment != null && mFragment.isMapSupported();
    }
}
