/*
 * Static helpers that read resources, map drawable names to ids and back, measure the display,
 * hide the soft keyboard and draw drawables into bitmaps. Overloads without a Context use the
 * context stored by init, so init must run before them. getDimen, getColor and getString(int)
 * throw a NullPointerException with a message when it hasn't; getDrawable(int) and the identifier
 * helpers dereference it directly. getString with format args and getLocale read
 * BaseApplication.mContext instead, so they do not depend on init.
 */
package com.zendavel.qvpn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.res.ResourcesCompat;

import com.zendavel.qvpn.core.BaseApplication;

import java.util.Locale;

public class ResUtils {

	/**
	 * Null until init runs; read by every overload that takes no Context.
	 */
	private static Context sContext = null;
	private static final String DRAWABLE_MATCHER = "drawable://";

	public static void init(Context ctx) {
		sContext = ctx;
	}

	/**
	 * getDimensionPixelOffset truncates toward zero, while getDimensInPixels uses
	 * getDimensionPixelSize, which rounds. A 1.5px dimension gives 1 here and 2 there.
	 */
	public static final int getDimen(Context ctx, int resId) {
		return ctx.getResources().getDimensionPixelOffset(resId);
	}

	public static final int getDimen(int resId) {
		if (sContext == null) {
			throw new NullPointerException("app context not initialized");
		}
		return sContext.getResources().getDimensionPixelOffset(resId);
	}

	public static final int getColor(Context ctx, int resId) {
		return ctx.getResources().getColor(resId);
	}

	public static final int getColor(int resId) {
		if (sContext == null) {
			throw new NullPointerException("app context not initialized");
		}
		return sContext.getResources().getColor(resId);
	}

	public static final String getString(Context ctx, int resId) {
		return ctx.getResources().getString(resId);
	}

	public static final Drawable getDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}

	public static final Drawable getDrawable(int resId) {
		return sContext.getResources().getDrawable(resId);
	}

	public static final String getString(int resId) {
		if (sContext == null) {
			throw new NullPointerException("app context not initialized");
		}
		return sContext.getResources().getString(resId);
	}

	public static final String getString(Context ctx, int resId, Object... formatArgs) {
		return ctx.getResources().getString(resId, formatArgs);
	}

	public static final String getString(int resId, Object... formatArgs) {
		return BaseApplication.mContext.getResources().getString(resId, formatArgs);
	}

	public static final boolean getBoolean(Context ctx, int resId) {
		return ctx.getResources().getBoolean(resId);
	}

	public static final int getDimensInPixels(Context applicationContext, int resId) {
		return applicationContext.getResources().getDimensionPixelSize(resId);
	}

	/**
	 * Returns only the entry name, without package or type; getDrawableResFromImageIdentifier maps
	 * such a name back to an id.
	 */
	public static final String getImageIdentifierFromDrawableRes(int drawableRes) {
		return sContext.getResources().getResourceEntryName(drawableRes);
	}

	/**
	 * Looks the name up as a drawable in the app's own package. A null or empty name gives 0, and
	 * getIdentifier also returns 0 when no such drawable exists.
	 */
	public static final int getDrawableResFromImageIdentifier(String imageRes) {
		if (!TextUtils.isEmpty(imageRes)) {
			int id = sContext.getResources().getIdentifier(imageRes, "drawable", sContext.getPackageName());
			return id;
		} else
			return 0;
	}

	public static final Point getDeviceDimens(Activity act){
		Point dimen = new Point();
		// Fills the point with the display width and height in pixels, as available to the app.
		act.getWindowManager().getDefaultDisplay().getSize(dimen);
		return dimen;
	}

	public static Locale getLocale() {
		Configuration config = BaseApplication.mContext.getResources().getConfiguration();
		// Takes the first locale in the configuration's priority list.
		return config.getLocales().get(0);
	}

	public static void closeKeyboard(Activity activity) {
		// Hiding needs a window token from the focused view, so with nothing focused no action is
		// taken.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap. createBitmap throws
	 * when either size is zero or negative, as with a drawable that reports -1 for no intrinsic
	 * size.
	 */
	public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
		Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), drawableId, null);

		Bitmap bitmap = Bitmap.createBitmap(
				drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		// Bounds span the whole bitmap so the drawable fills it.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);

		return bitmap;
	}
}
