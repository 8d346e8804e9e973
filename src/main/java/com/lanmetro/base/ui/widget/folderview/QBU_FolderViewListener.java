/*
 * Groups the listener kinds as method-less interfaces, so any class can be tagged as one without
 * implementing anything.
 */
package com.lanmetro.base.ui.widget.folderview;

/**
 * Listener kinds that a folder view (QBU_FolderViewInterface) accepts.
 */
public class QBU_FolderViewListener {

    public interface OnItemClickListener {
    }

    public interface OnItemLongClickListener {
    }

    public interface OnItemSelectListener {
    }

    public interface OnItemInfoClickListener {
    }

    public interface OnImageLoadingListener {
    }

    public interface OnDataEndReachedListener {
    }

    public interface OnCustomLayoutListener {
    }
}
