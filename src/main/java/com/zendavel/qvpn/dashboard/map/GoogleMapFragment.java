/*
 * onViewCreated puts a fresh SupportMapFragment into the container and asks for the map.
 * onMapReady stores it, hides the loading view and tells the MapLoadedListener. Until then
 * loadMapComplete is false, and the drawing methods, which all go through mGoogleMap, must not be
 * called. Packet markers made for paths are kept in mPacketMarkers so resetMarker can remove them
 * when the map is cleared. onDestroyView drops the map, so a new view waits for onMapReady again.
 */
package com.zendavel.qvpn.dashboard.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zendavel.qvpn.R;
import com.zendavel.qvpn.debugtools.QnapLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Google Maps map: flag markers, dashed polylines, and a hidden marker per path that carries the
 * packet along it.
 */
public class GoogleMapFragment extends BaseMapFragment<Marker, Polyline, LatLng> implements OnMapReadyCallback {

    /**
     * Used when only one point is known, as bounds around one point have no area to fit.
     */
    private static final float SINGLE_MARKER_ZOOM = 5f;
    /**
     * Width in screen pixels; the dash and the gap are each twice this, so 16 px on and 16 px off.
     */
    private static final float LINE_WIDTH = 8f;
    /**
     * Converted to pixels in setLatLongBounds, e.g. 48 dp at density 2 gives 96 px.
     */
    private static final int BOUNDS_PADDING_DP = 48;

    @BindView(R.id.ll_map_loading)
    LinearLayout mLlMapProgress;

    private Unbinder mUnbinder;
    /**
     * Null until onMapReady and again after onDestroyView.
     */
    private GoogleMap mGoogleMap;
    /**
     * The base class tracks only flag markers and lines, so packet markers are tracked and removed
     * here.
     */
    private final List<Marker> mPacketMarkers = new ArrayList<>();

    /**
     * Straight interpolation in degrees, as the lines are drawn.
     */
    private final TypeEvaluator<LatLng> mLatLngEvaluator = (fraction, start, end) -> new LatLng(
            start.latitude + (end.latitude - start.latitude) * fraction,
            start.longitude + (end.longitude - start.longitude) * fraction);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.google_map_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // The loading view stays up until onMapReady hides it.
        if (mGoogleMap == null) mLlMapProgress.setVisibility(View.VISIBLE);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // replace drops any map fragment already in the container; getMapAsync calls onMapReady on
        // the main thread once the map is ready.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_google_map_container, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onDestroyView() {
        // The base cleanup runs first so its animations are cancelled while the markers still
        // exist; only then is the map dropped.
        super.onDestroyView();
        mGoogleMap = null;
        mPacketMarkers.clear();
        mUnbinder.unbind();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The callback may come after the fragment is gone; the listener is then not told.
        if (isDetached() || getActivity() == null || getActivity().isFinishing() || getView() == null) {
            return;
        }
        mGoogleMap = googleMap;
        // Rotation is off so north stays up, and the toolbar that offers to open the Maps app for
        // a tapped marker is hidden.
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        QnapLog.d("finish loading Google map");
        mLlMapProgress.setVisibility(View.GONE);
        mMapLoadedListener.onMapLoaded();
    }

    @Override
    protected void setLatLongBounds(MapDataModel[] mapDataModelList) {
        // No known points: the camera stays where it was.
        if (mapDataModelList.length == 0) {
            return;
        }
        // One point: centre on it at SINGLE_MARKER_ZOOM.
        if (mapDataModelList.length == 1) {
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getLatLong(mapDataModelList[0]), SINGLE_MARKER_ZOOM));
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MapDataModel mapData : mapDataModelList) {
            builder.include(getLatLong(mapData));
        }
        int padding = (int) (BOUNDS_PADDING_DP * getResources().getDisplayMetrics().density);
        // Fits every point inside the padded view; this form of newLatLngBounds needs the map to
        // have been laid out.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    @Override
    protected Marker setupCountryFlagMarker(MapDataModel mapDataModel) {
        // Flags sit at zIndex 1, under packets at 2, centred on their point by the 0.5, 0.5
        // anchor; tapping shows the country name.
        return mGoogleMap.addMarker(new MarkerOptions().position(getLatLong(mapDataModel))
                .icon(BitmapDescriptorFactory.fromBitmap(MarkerDrawableHelper.getMapMarkerBitmap(getContext(), mapDataModel.getCountryCode())))
                .title(mapDataModel.getCountryName()).anchor(.5f, .5f).zIndex(1));
    }

    @Override
    protected Marker getInvisiblePathMarker() {
        // Starts hidden and flat at 0,0; getSingleAnimatorForPath moves it and shows it only while
        // its own path runs.
        Marker marker = mGoogleMap.addMarker(new MarkerOptions().position(getLatLong(0, 0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.circle_icon)).anchor(.5f, .5f).flat(true).visible(false).zIndex(2));
        mPacketMarkers.add(marker);
        return marker;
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
    protected double getLatitude(LatLng latLng) {
        return latLng.latitude;
    }

    @Override
    protected double getLongitude(LatLng latLng) {
        return latLng.longitude;
    }

    @Override
    protected void resetMarker() {
        for (Marker packet : mPacketMarkers) {
            packet.remove();
        }
        mPacketMarkers.clear();
    }

    @Override
    protected void resetLine() {
        // Polylines carry no ids or counters here; removeLine has already taken each one off.
    }

    @Override
    protected Animator getSingleAnimatorForPath(MapDataModel from, MapDataModel to) {
        final Marker packet = getInvisiblePathMarker();
        // Interpolates latitude and longitude linearly, so the packet follows the straight line
        // drawLine draws; halfway from (0,0) to (10,20) is (5,10).
        ValueAnimator animator = ValueAnimator.ofObject(mLatLngEvaluator, getLatLong(from), getLatLong(to));
        // For that example hypot(10, 20) is about 22.4 degrees, 894 ms, so getDuration returns its
        // 1500 ms floor.
        animator.setDuration(getDuration(from, to));
        // Linear timing keeps the packet's speed steady along the line.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> packet.setPosition((LatLng) animation.getAnimatedValue()));
        // The base class plays the paths one after another, so at most one packet of this set is
        // visible at a time.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                packet.setVisible(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                packet.setVisible(false);
            }
        });
        return animator;
    }

    @Override
    protected AnimatorSet getMarkerBlinkAnimator(ArrayList<Marker> markers) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> blinks = new ArrayList<>();
        for (final Marker marker : markers) {
            ValueAnimator blink = ValueAnimator.ofFloat(0f, 1f);
            blink.setDuration(BLINK_MARKER_DELAY_IN_MILLIS);
            blink.setInterpolator(new LinearInterpolator());
            // Fades in, then REVERSE fades it out, repeating until the set is cancelled.
            blink.setRepeatCount(ValueAnimator.INFINITE);
            blink.setRepeatMode(ValueAnimator.REVERSE);
            blink.addUpdateListener(animation -> marker.setAlpha((float) animation.getAnimatedValue()));
            // Cancelling puts the flag back fully opaque, so stopping the blink does not leave it
            // faded.
            blink.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    marker.setAlpha(1f);
                }
            });
            blinks.add(blink);
        }
        // All flags start together with the same timing, so they blink in step.
        animatorSet.playTogether(blinks);
        return animatorSet;
    }

    @Override
    protected void removeMarker(Marker marker) {
        marker.remove();
    }

    @Override
    protected void removeLine(Polyline line) {
        line.remove();
    }

    @Override
    protected Polyline drawLine(int color, MapDataModel from, MapDataModel to) {
        // One polyline per pair of known points, in the state's colour resolved by setMapStateTo.
        return mGoogleMap.addPolyline(new PolylineOptions().add(getLatLong(from), getLatLong(to)).color(color).width(LINE_WIDTH)
                .pattern(Arrays.asList(new Dash(2 * LINE_WIDTH), new Gap(2 * LINE_WIDTH))));
    }

    @Override
    protected boolean loadMapComplete() {
        // True from onMapReady until the view is destroyed.
        return mGoogleMap != null;
    }

    @Override
    protected boolean supportMap() {
        return true;
    }
}
