/*
 * Shows mixed item types by mapping each data class to a view type, and each view type to an
 * ItemViewManager. registerViewManager fills both maps. getItemViewType looks up the item's class,
 * onCreateViewHolder asks the manager for a view, and onBindViewHolder hands the item to that same
 * manager. Error and loading placeholders replace the list contents while they are shown.
 */
package com.zendavel.qvpn.core.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseRecyclerAdapter extends CoreRecyclerAdapter<CustomViewHolder> {

    private final HashMap<Integer, ItemViewManager> mViewManagerHashMap = new HashMap<>();
    private final HashMap<Class, Integer> mViewTypeHashMap = new HashMap<>();

    public BaseRecyclerAdapter() {
        this(new ArrayList<>());
    }

    public BaseRecyclerAdapter(List<Object> data) {
        super(data);
        // These take view types 1 and 2, so the first registration by a caller gets 3.
        registerViewManager(ListErrorModel.class, new ListErrorViewManager());
        registerViewManager(ProgressDialogModel.class, new ProgressDialogViewManager());
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mViewManagerHashMap.get(viewType).getView(parent.getContext(), parent);
        return new CustomViewHolder(view, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        mViewManagerHashMap.get(holder.getViewType()).setData(position, holder.itemView, mData.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = mData.get(position);
        // The lookup uses the exact class, so a subclass needs its own registration. An
        // unregistered class yields null, and unboxing that null throws NullPointerException.
        return mViewTypeHashMap.get(obj.getClass());
    }

    public <D, V extends View> void registerViewManager(Class<D> dataType, ItemViewManager<D, V> viewManager) {
        int counter = mViewManagerHashMap.size();
        // Registering a class again gives it a new key and leaves the earlier manager under its
        // old key.
        int key = counter + 1;
        mViewTypeHashMap.put(dataType, key);
        mViewManagerHashMap.put(key, viewManager);
    }

    public void showError(ListErrorModel errorModel) {
        clear();
        append(errorModel);
    }

    public void clearError(ListErrorModel errorModel) {
        mData.clear();
    }

    public void showLoader(ProgressDialogModel errorModel) {
        mData.clear();
        mData.add(errorModel);
    }

    public void stopLoader() {
        mData.clear();
    }

    public <T> void clearOfType(Class<T> tClass) {
        // Matches are collected first so the list is not changed while it is being iterated.
        // Subclasses match here too.
        List<Object> toRemove = new ArrayList<>();
        for (Object item : mData) {
            if (tClass.isAssignableFrom(item.getClass())) {
                toRemove.add(item);
            }
        }
        mData.removeAll(toRemove);
    }
}
