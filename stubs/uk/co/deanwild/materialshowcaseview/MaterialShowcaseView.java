// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview.MaterialShowcaseView): a dim
// overlay over the activity with a clear oval or rectangle around the target view, the content text and
// a dismiss button; a touch anywhere dismisses it too when dismiss-on-touch is set.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a dimmed full-window overlay with a hole cut around a target view, shown through the
 * Builder. show adds the view to the activity's decor view after the configured delay and notifies
 * listeners. While the overlay is attached, layout moves the text and button box to the half of
 * the screen away from the target, and drawing punches the hole out with an even-odd path. hide
 * detaches the overlay and notifies listeners.
 */
public class MaterialShowcaseView extends FrameLayout {
    private static final String DISMISS_TEXT = "GOT IT";

    private final List<IShowcaseListener> mListeners = new ArrayList<>();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView mContentView;
    private View mTarget;
    private boolean mOval = true;
    private long mDelay;
    private boolean mDismissOnTouch;
    private boolean mShown;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        mMaskPaint.setColor(Color.argb(0xdd, 0x33, 0x33, 0x33));
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.WHITE);
        mContentView.setTextSize(16);
        Button dismiss = new Button(context);
        dismiss.setText(DISMISS_TEXT);
        dismiss.setOnClickListener(v -> hide());
        box.addView(mContentView);
        box.addView(dismiss, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    void setConfig(ShowcaseConfig config) {
        mDelay = config.getDelay();
        mDismissOnTouch = config.getDismissOnTouch();
    }

    void addShowcaseListener(IShowcaseListener listener) { mListeners.add(listener); }

    /** The target's bounds in the overlay, which covers the window from its origin. */
    private RectF targetBounds() {
        if (mTarget == null || !mTarget.isShown()) return null;
        int[] xy = new int[2];
        mTarget.getLocationInWindow(xy);
        float margin = 10 * getResources().getDisplayMetrics().density;
        return new RectF(xy[0] - margin, xy[1] - margin, xy[0] + mTarget.getWidth() + margin, xy[1] + mTarget.getHeight() + margin);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        RectF target = targetBounds();
        // The text goes to the half of the screen the target is not in.
        boolean targetLow = target != null && target.centerY() > (bottom - top) / 2f;
        ((LayoutParams) getChildAt(0).getLayoutParams()).gravity = targetLow ? Gravity.TOP : Gravity.BOTTOM;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        RectF target = targetBounds();
        if (target != null) {
            if (mOval) {
                float r = Math.max(target.width(), target.height()) / 2f;
                mask.addCircle(target.centerX(), target.centerY(), r, Path.Direction.CW);
            } else {
                mask.addRect(target, Path.Direction.CW);
            }
        }
        canvas.drawPath(mask, mMaskPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDismissOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) hide();
        return true;
    }

    /** Adds the overlay to the activity's window after the delay. */
    void show(Activity activity) {
        if (mShown) return;
        mShown = true;
        postOrRun(activity.getWindow().getDecorView(), () -> {
            if (activity.isFinishing()) return;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            for (IShowcaseListener l : new ArrayList<>(mListeners)) l.onShowcaseDisplayed(this);
        });
    }

    private void postOrRun(View host, Runnable action) {
        if (mDelay > 0) host.postDelayed(action, mDelay); else host.post(action);
    }

    /**
     * Removes the overlay at once with no fade-out, unlike the library, which animates the overlay
     * out by default before removing it.
     */
    public void hide() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        for (IShowcaseListener l : new ArrayList<>(mListeners)) l.onShowcaseDismissed(this);
    }

    public static class Builder {
        private final Activity mActivity;
        private final MaterialShowcaseView mView;

        public Builder(Activity activity) {
            mActivity = activity;
            mView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) { mView.mTarget = target; return this; }
        public Builder setContentText(CharSequence text) { mView.mContentView.setText(text); return this; }
        public Builder withOvalShape() { mView.mOval = true; return this; }
        public Builder withRectangleShape() { mView.mOval = false; return this; }
        public Builder setDelay(int delayInMillis) { mView.mDelay = delayInMillis; return this; }
        public Builder setDismissOnTouch(boolean dismissOnTouch) { mView.mDismissOnTouch = dismissOnTouch; return this; }
        public Builder setListener(IShowcaseListener listener) { mView.addShowcaseListener(listener); return this; }
        public MaterialShowcaseView build() { return mView; }

        public MaterialShowcaseView show() {
            mView.show(mActivity);
            return mView;
        }
    }
}
