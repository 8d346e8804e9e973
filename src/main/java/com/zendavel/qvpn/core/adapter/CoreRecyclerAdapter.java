/*
 * Keeps the items in the adapter's own list and offers final methods to add, replace, remove and
 * read them by position or by equality. The item count is the list size. Callers must notify the
 * RecyclerView themselves after changing items.
 */
package com.zendavel.qvpn.core.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CoreRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final List<Object> mData;

    public <T> CoreRecyclerAdapter(List<T> data) {
        // Copied, so later changes to the caller's list do not reach the adapter.
        mData = new ArrayList<>();
        mData.addAll(data);
    }

    public final <T> void append(List<T> data) {
        mData.addAll(data);
    }

    public final <T> void set(List<T> data) {
        mData.clear();
        mData.addAll(data);
    }

    public final <T> void remove(List<T> data) {
        mData.removeAll(data);
    }

    public final void clear() {
        mData.clear();
    }

    public final <T> void addAt(int position, T t) {
        mData.add(position, t);
    }

    public final <T> void addAt(int position, List<T> t) {
        mData.addAll(position, t);
    }

    /**
     * Removes only the first element that is equal to t, and does nothing if none matches.
     */
    public final <T> void remove(T t) {
        mData.remove(t);
    }

    public final <T> void removeAt(int position) {
        mData.remove(position);
    }

    public final <T> void append(T data) {
        mData.add(data);
    }

    public final <T> void set(int position, T data) {
        mData.set(position, data);
    }

    public final <T> int getItemPosition(T data) {
        return mData.indexOf(data);
    }

    public final Object getItemAt(int position) {
        return mData.get(position);
    }

    public final ArrayList<Object> copyOfData() {
        // The returned list is separate, so changing it leaves the adapter's items untouched.
        ArrayList<Object> data = new ArrayList<>();
        data.addAll(mData);
        return data;
    }

    @Override
    public final int getItemCount() {
        return mData.size();
    }
}
