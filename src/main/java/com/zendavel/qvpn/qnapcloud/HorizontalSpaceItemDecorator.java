/*
 * Adds a fixed gap, read once in pixels from a dimension resource, to the left of every item
 * except the first, so a horizontal list has no leading space.
 */
package com.zendavel.qvpn.qnapcloud;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space of a dimension between the items of a horizontal list.
 */
public class HorizontalSpaceItemDecorator extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public HorizontalSpaceItemDecorator(Context context, @DimenRes int spaceResId) {
        mSpace = context.getResources().getDimensionPixelSize(spaceResId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Position 0 gets no offset, and neither does NO_POSITION (-1), which is returned while an
        // item is being removed.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = mSpace;
        }
    }
}
