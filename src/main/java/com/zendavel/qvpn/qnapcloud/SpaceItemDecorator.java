/*
 * Gives each item a bottom gap, read once in pixels from a dimension resource. In grid mode it
 * adds the same gap on the left, right and top, so neighbouring cells end up twice the gap apart.
 */
package com.zendavel.qvpn.qnapcloud;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space of a dimension between the rows of a list; in grid mode around every cell.
 */
public class SpaceItemDecorator extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final boolean mGridMode;

    /**
     * List mode: only the bottom gap is added.
     */
    public SpaceItemDecorator(Context context, @DimenRes int spaceResId) {
        this(context, spaceResId, false);
    }

    public SpaceItemDecorator(Context context, @DimenRes int spaceResId, boolean gridMode) {
        mSpace = context.getResources().getDimensionPixelSize(spaceResId);
        mGridMode = gridMode;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Set on every item including the last, so the list also ends with a gap.
        outRect.bottom = mSpace;
        if (mGridMode) {
            outRect.left = mSpace;
            outRect.right = mSpace;
            outRect.top = mSpace;
        }
    }
}
