/*
 * Baidu map implementation of BaseMapFragment, typed on Baidu's Marker, Polyline and LatLng. It
 * draws flag markers, a dotted line between two MapDataModel points and a hidden marker placed at
 * (0, 0), and supplies the property names "position" and "alpha" used for path and blink
 * animation. onCreate initializes the SDK and copies a bundled style file to storage so the map
 * can use it. onActivityCreated fetches the BaiduMap and registers a load callback that limits
 * zoom and notifies mMapLoadedListener. MapView lifecycle events are forwarded from onResume,
 * onPause and onDestroyView.
 */
package com.zendavel.qvpn.dashboard.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.BaseApplication;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.storage.file.QnapFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BaiduMapFragment extends BaseMapFragment<Marker, Polyline, LatLng> {
    /**
     * Name of the on-device copy of the raw style resource, which saveStyleFileOnDevice overwrites
     * on every onCreate.
     */
    private static String BAIDU_MAP_STYLE_FILE_NAME = "google_maps_style.json";


    @BindView(R.id.baidu_map)
    MapView mBaiduMapView;
    private BaiduMap mBaiduMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs in onCreate, before the fragment's view and its MapView are created, so the
        // SDK and the style path are in place when the view appears.
        SDKInitializer.initialize(getContext().getApplicationContext());
        saveStyleFileOnDevice();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Turns on the custom style whose path saveStyleFileOnDevice registered during onCreate.
        MapView.setMapCustomEnable(true);
    }

    /**
     * Copies the raw resource baidu_maps_style into a file and registers that file's absolute path
     * as the custom map style. Any IOException is logged rather than thrown, and the path is
     * registered only if a file exists when the copy attempt ends.
     */
    private void saveStyleFileOnDevice() {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        File styleFilePath = null;
        try {
            inputStream = getContext().getResources().openRawResource(R.raw.baidu_maps_style);
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);

            styleFilePath = QnapFileUtils.createFile(BaseApplication.mContext, BAIDU_MAP_STYLE_FILE_NAME);

            // Replace any stale copy with the bundled style
            if (styleFilePath.exists()) {
                styleFilePath.delete();
            }
            styleFilePath.createNewFile();
            outputStream = new FileOutputStream(styleFilePath);
            outputStream.write(data);
        } catch (IOException e) {
            QnapLog.e(e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                QnapLog.e(e);
            }
        }

        if (styleFilePath != null && styleFilePath.exists()) {
            MapView.setCustomMapStylePath(styleFilePath.getAbsolutePath());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mBaiduMap is first assigned here, once the view exists, and every drawing override below
        // dereferences it, so none of them may run earlier.
        mBaiduMap = mBaiduMapView.getMap();
        // The callback object implements both the load and render interfaces, but only the load
        // callback is registered here.
        mBaiduMap.setOnMapLoadedCallback(new OnMapLoadCallback());
    }

    @Override
    protected int getLayoutIdToInflate() {
        return R.layout.baidu_map_fragment;
    }

    @Override
    protected void removeMarker(Marker mapMarker) {
        mapMarker.remove();
    }

    @Override
    protected void setLatLongBounds(MapDataModel[] mapDataModelList) {
        // Fits the camera to the smallest box holding every point. For example, points at (10, 20)
        // and (30, 40) give a box with corners at (10, 20) and (30, 40).
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MapDataModel mapData : mapDataModelList) {
            builder.include(getLatLong(mapData));
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    protected void removeLine(Polyline mapLine) {
        mapLine.remove();
    }

    @Override
    protected Polyline drawLine(int color, MapDataModel connectedServer, final MapDataModel userCurrentLocation) {
        // With no connected server there is nothing to join, so the caller gets null instead of a
        // Polyline.
        if (connectedServer == null) {
            return null;
        }
        LatLng connectedServerLatLng = getLatLong(connectedServer);
        LatLng serverLocationLatLang = getLatLong(userCurrentLocation);

        // The segment runs from the server to the user location and is drawn dotted, with width
        // 10, in the caller's color.
        List<LatLng> pathPoints = new ArrayList<>();
        pathPoints.add(connectedServerLatLng);
        pathPoints.add(serverLocationLatLang);
        //Drawing polyline in baidu map
        OverlayOptions ooPolyline = new PolylineOptions().points(pathPoints).width(10).color(color).dottedLine(true);
        // addOverlay returns a general overlay, and the cast holds because the options passed in
        // are PolylineOptions.
        return (Polyline) mBaiduMap.addOverlay(ooPolyline);

    }

    @Override
    protected Marker setupCountryFlagMarker(final MapDataModel connectedServer) {
        LatLng latLng = getLatLong(connectedServer);
        BitmapDescriptor bitmap = MarkerDrawableBaiduHelper.getMapMarker(getContext(), connectedServer.getCountryCode());
        // zIndex 12 places the flag above overlays that have a lower z-index.
        OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).title(connectedServer.getCountryName()).zIndex(12);

        // The camera starts animating to the server's point before the marker is added, and both
        // happen in this one call.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        //Moving the map location to new location
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        return (Marker) mBaiduMap.addOverlay(option);
    }

    @Override
    protected Marker getInvisiblePathMarker() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.circle_icon);
        // The marker starts at (0, 0), hidden and flat. Its anchor is at the icon's center, so
        // moving its position moves the center of the icon.
        OverlayOptions ooA = new MarkerOptions().position(getLatLong(0, 0)).icon(bitmap).anchor(.5f, .5f).flat(true).visible(false);
        return (Marker) mBaiduMap.addOverlay(ooA);
    }

    @Override
    protected String getPathAnimatorPropertyName() {
        return "position";
    }

    @Override
    protected LatLng getLatLong(MapDataModel mapDataModel) {
        return new LatLng(mapDataModel.getLatitude(), mapDataModel.getLongitude());
    }

    @Override
    protected LatLng getLatLong(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    @Override
    double getLatitude(LatLng latLng) {
        return latLng.latitude;
    }

    @Override
    double getLongitude(LatLng latLng) {
        return latLng.longitude;
    }

    @Override
    protected String getBlinkPropertyName() {
        // This pairs with bringMarkerToDefault, which resets alpha to 1.0 after blinking.
        return "alpha";
    }

    @Override
    protected void bringMarkerToDefault(Marker marker) {
        // Undoes both hideMarker and any alpha change, so the marker ends up visible and fully
        // opaque.
        marker.setVisible(true);
        marker.setAlpha(1.0f);
    }

    @Override
    protected void hideMarker(Marker marker) {
        marker.setVisible(false);
    }

    @Override
    public void onResume() {
        // The MapView is resumed and paused along with the fragment so that its rendering follows
        // the fragment's lifecycle.
        mBaiduMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mBaiduMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed with the fragment's view rather than with the fragment, which
        // matches the lifetime of the bound view.
        mBaiduMapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * Both the load and render events lead to the same setup, because onMapLoaded simply calls
     * onMapRenderFinished.
     */
    private class OnMapLoadCallback implements BaiduMap.OnMapRenderCallback, BaiduMap.OnMapLoadedCallback {

        @Override
        public void onMapRenderFinished() {
            // Setup is skipped if the fragment is detached or its activity is gone or finishing,
            // since this callback arrives later and asynchronously.
            if (isDetached() || mActivity == null || mActivity.isFinishing()) {
                return;
            }

            //Limiting zoom level to between 3f and 12f
            mBaiduMap.setMaxAndMinZoomLevel(12f, 3f);
            // Tells the base class listener that the map is ready for drawing, and expects
            // mMapLoadedListener to be non-null.
            mMapLoadedListener.onMapLoaded();
        }

        @Override
        public void onMapLoaded() {
            onMapRenderFinished();
        }

    }

}
