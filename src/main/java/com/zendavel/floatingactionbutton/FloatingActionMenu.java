/*
 * The menu button is built in init, but it is added in onFinishInflate, which Android calls only
 * when the view is inflated from XML. That method rebuilds the child list: each
 * FloatingActionButton is wrapped in a hidden row, other children are kept in their order, and the
 * menu button is appended last so it sits at the bottom. Every open and close goes through
 * setOpened. It changes row visibility, the menu button's rotation, the dimmed background and the
 * close-on-tap listener together, so these stay in step with mOpened.
 */
package com.zendavel.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of floating action buttons. The FloatingActionButtons declared inside it become rows, each
 * with its label on the left, stacked above a "+" menu button. The rows show only while the menu is
 * open; the menu button opens and closes it unless another click listener replaces that, and a
 * tap on the dimmed background closes it.
 */
public class FloatingActionMenu extends LinearLayout {

    /**
     * An ARGB colour: black at alpha 0x99 (153 of 255, about 60% opaque).
     */
    private static final int DIM_COLOR = 0x99000000;

    /**
     * Holds the rows in the order their buttons appeared in the layout, and setOpened walks this
     * list to show or hide them.
     */
    private final List<View> mRows = new ArrayList<>();
    private FloatingActionButton mMenuButton;
    /**
     * While this is null, the menu button toggles the menu itself.
     */
    private OnClickListener mMenuButtonClickListener = null;
    private boolean mOpened = false;
    private int mBackgroundColor = DIM_COLOR;

    public FloatingActionMenu(Context context) {
        super(context);
        init();
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingActionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.END);
        mMenuButton = new FloatingActionButton(getContext());
        mMenuButton.setImageResource(android.R.drawable.ic_input_add);
        // The listener field is read at click time, so setOnMenuButtonClickListener takes effect
        // whenever it is called.
        mMenuButton.setOnClickListener(v -> {
            if (mMenuButtonClickListener != null) {
                mMenuButtonClickListener.onClick(v);
            } else {
                toggle(true);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are copied out first because removeAllViews and addView would shift indices
        // while the loop was still reading them.
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            children.add(getChildAt(i));
        }
        removeAllViews();
        for (View child : children) {
            addView(child instanceof FloatingActionButton ? makeRow((FloatingActionButton) child) : child);
        }
        // The menu button is a 56 dp square, for example 112 px at density 2, with extra margin
        // below and at the sides.
        int size = dp(56);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(dp(16), dp(8), dp(16), dp(16));
        addView(mMenuButton, params);
    }

    private View makeRow(FloatingActionButton button) {
        LinearLayout row = new LinearLayout(getContext());
        // As wide as its label and button, so that the menu is measured wide enough for both.
        row.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        TextView label = new TextView(getContext());
        label.setText(button.getLabelText());
        label.setTextColor(Color.WHITE);
        GradientDrawable labelBackground = new GradientDrawable();
        labelBackground.setColor(0xCC333333);
        labelBackground.setCornerRadius(dp(4));
        label.setBackground(labelBackground);
        // An empty label is removed from the layout instead of showing as an empty grey box.
        label.setVisibility(button.getLabelText().isEmpty() ? GONE : VISIBLE);
        label.setPadding(dp(8), dp(4), dp(8), dp(4));
        row.addView(label);
        int size = dp(40);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(dp(8), dp(8), dp(24), dp(8));
        row.addView(button, params);
        // Rows start hidden, which matches mOpened starting as false.
        row.setVisibility(GONE);
        mRows.add(row);
        return row;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, for example 4 dp at density 1.75 gives 7 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void open(boolean animate) {
        setOpened(true, animate);
    }

    public void close(boolean animate) {
        setOpened(false, animate);
    }

    public void toggle(boolean animate) {
        setOpened(!mOpened, animate);
    }

    private void setOpened(boolean opened, boolean animate) {
        mOpened = opened;
        for (View row : mRows) {
            row.setVisibility(opened ? VISIBLE : GONE);
            // Only opening fades the rows in, and only when animate is true; closing hides them at
            // once.
            if (opened && animate) {
                row.setAlpha(0f);
                row.animate().alpha(1f).setDuration(200);
            }
        }
        mMenuButton.setRotation(opened ? 45f : 0f);
        setBackgroundColor(opened ? mBackgroundColor : Color.TRANSPARENT);
        if (opened) {
            // Setting a listener also makes this view clickable, so taps on the dimmed area around
            // the rows reach it and close the menu.
            setOnClickListener(v -> close(true));
        } else {
            setOnClickListener(null);
            // Clearing the listener does not clear clickability, so this is needed to let taps
            // pass through to the views beneath once the menu is closed.
            setClickable(false);
        }
    }

    /**
     * Replaces the menu button's open/close action.
     */
    public void setOnMenuButtonClickListener(OnClickListener listener) {
        mMenuButtonClickListener = listener;
    }

    /**
     * Leaves the background clear while open.
     */
    public void clearBackgroundColor() {
        // Changes mBackgroundColor, so later opens stay clear, and also clears the current
        // background at once in case the menu is open now.
        mBackgroundColor = Color.TRANSPARENT;
        setBackgroundColor(Color.TRANSPARENT);
    }
}
