package com.zendavel.qvpn.dashboard.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that shows the device, the VPN entry and the tier 2 server as flag markers joined by lines.
 * M is the map's marker type, L its line type and LL its coordinate type. The hosting activity is told
 * through MapLoadedListener once the map can draw.
 */
public abstract class BaseMapFragment<M, L, LL> extends Fragment
{
	/**
	 * One fade of a blinking marker; a full blink takes twice as long.
	 */
	protected static final long BLINK_MARKER_DELAY_IN_MILLIS = 600;
	private static final long MIN_PATH_DURATION_IN_MILLIS = 1500;
	private static final long PATH_DURATION_PER_DEGREE_IN_MILLIS = 40;

	protected MapLoadedListener mMapLoadedListener;

	private final ArrayList<M> mMarkers = new ArrayList<>();
	private final List<L> mLines = new ArrayList<>();
	private AnimatorSet mPathAnimator;
	private AnimatorSet mBlinkAnimator;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		if (context instanceof MapLoadedListener)
		{
			mMapLoadedListener = (MapLoadedListener) context;
		}
	}

	@Override
	public void onDestroyView()
	{
		stopAnimations();
		super.onDestroyView();
	}

	public boolean isMapLoaded()
	{
		return loadMapComplete();
	}

	public boolean isMapSupported()
	{
		return supportMap();
	}

	/**
	 * Replaces what the map shows. Points are device, entry and tier 2, each possibly null. Markers are
	 * added before lines, since a map may place lines under its first marker. A line joins device to
	 * entry and entry to tier 2 where both ends are known; with SOLID_LINE a packet travels along the
	 * lines over and over and the markers blink.
	 */
	public void setMapStateTo(MapStatesEnum state, MapDataModel[] points)
	{
		clearMap();
		List<MapDataModel> located = new ArrayList<>();
		for (MapDataModel point : points)
		{
			if (point != null)
			{
				mMarkers.add(setupCountryFlagMarker(point));
				located.add(point);
			}
		}

		int lineColor = ContextCompat.getColor(requireContext(), state.getLineColorResId());
		List<Animator> paths = new ArrayList<>();
		for (int i = 0; i + 1 < points.length; i++)
		{
			if (points[i] == null || points[i + 1] == null)
			{
				continue;
			}
			mLines.add(drawLine(lineColor, points[i], points[i + 1]));
			if (state == MapStatesEnum.SOLID_LINE)
			{
				paths.add(getSingleAnimatorForPath(points[i], points[i + 1]));
			}
		}

		if (state == MapStatesEnum.SOLID_LINE)
		{
			startPathAnimation(paths);
			mBlinkAnimator = getMarkerBlinkAnimator(mMarkers);
			mBlinkAnimator.start();
		}
		setLatLongBounds(located.toArray(new MapDataModel[0]));
	}

	private void startPathAnimation(List<Animator> paths)
	{
		if (paths.isEmpty())
		{
			return;
		}
		mPathAnimator = new AnimatorSet();
		mPathAnimator.playSequentially(paths);
		mPathAnimator.addListener(new AnimatorListenerAdapter()
		{
			private boolean mCancelled;

			@Override
			public void onAnimationCancel(Animator animation)
			{
				mCancelled = true;
			}

			@Override
			public void onAnimationEnd(final Animator animation)
			{
				// The packets start over after a pause until the map state changes. The restart is
				// posted, as a set must not start again from inside its own end, and delayed, so that
				// with animations switched off (zero durations) it does not spin.
				mHandler.postDelayed(() -> {
					if (!mCancelled && animation == mPathAnimator)
					{
						animation.start();
					}
				}, BLINK_MARKER_DELAY_IN_MILLIS);
			}
		});
		mPathAnimator.start();
	}

	private void stopAnimations()
	{
		if (mPathAnimator != null)
		{
			mPathAnimator.cancel();
			mPathAnimator = null;
		}
		if (mBlinkAnimator != null)
		{
			mBlinkAnimator.cancel();
			mBlinkAnimator = null;
		}
	}

	private void clearMap()
	{
		stopAnimations();
		for (M marker : mMarkers)
		{
			removeMarker(marker);
		}
		for (L line : mLines)
		{
			removeLine(line);
		}
		mMarkers.clear();
		mLines.clear();
		resetMarker();
		resetLine();
	}

	/**
	 * Longer paths take longer: 40 ms per degree of straight distance, at least 1.5 s.
	 */
	protected long getDuration(MapDataModel from, MapDataModel to)
	{
		LL start = getLatLong(from);
		LL end = getLatLong(to);
		double degrees = Math.hypot(getLatitude(end) - getLatitude(start), getLongitude(end) - getLongitude(start));
		return Math.max(MIN_PATH_DURATION_IN_MILLIS, (long) (degrees * PATH_DURATION_PER_DEGREE_IN_MILLIS));
	}

	protected abstract void setLatLongBounds(MapDataModel[] mapDataModelList);

	protected abstract M setupCountryFlagMarker(MapDataModel mapDataModel);

	protected abstract M getInvisiblePathMarker();

	protected abstract LL getLatLong(MapDataModel mapDataModel);

	protected abstract LL getLatLong(double latitude, double longitude);

	protected abstract double getLatitude(LL latLng);

	protected abstract double getLongitude(LL latLng);

	protected abstract void resetMarker();

	protected abstract void resetLine();

	protected abstract Animator getSingleAnimatorForPath(MapDataModel from, MapDataModel to);

	protected abstract AnimatorSet getMarkerBlinkAnimator(ArrayList<M> markers);

	protected abstract void removeMarker(M marker);

	protected abstract void removeLine(L line);

	protected abstract L drawLine(int color, MapDataModel from, MapDataModel to);

	protected abstract boolean loadMapComplete();

	protected abstract boolean supportMap();
}
