/*
 * Declares what a folder view must offer. This covers selection (action) mode, column count and
 * display mode, and item click, long-click, select, info-click and image-loading listeners. It
 * also covers adding, dropping and selecting items, refresh calls, and registration of custom item
 * view types. Implementations hold the item list that addItem, dropItem and dropItemList change.
 */
package com.lanmetro.base.ui.widget.folderview;

public interface QBU_FolderViewInterface {
	void setActionMode(boolean isChecked);
	void setColumnCount(int columnNumber);
	void setOnItemClickListener(QBU_FolderViewListener.OnItemClickListener onItemClickListener);
	void setOnItemLongClickListener(QBU_FolderViewListener.OnItemLongClickListener onItemLongClickListener);
    void setOnItemSelectListener(QBU_FolderViewListener.OnItemSelectListener onItemSelectListener);
	void setOnItemInfoClickListener(QBU_FolderViewListener.OnItemInfoClickListener onItemInfoClickListener);
	void setOnImageLoadingListener(QBU_FolderViewListener.OnImageLoadingListener onImageLoadingListener);
	void setTitleTextEllipsizeMarqueeEnable(boolean enableEllipsizeMarqueeModeForTitleText);
	void setDisPlayMode(int mode);
	/**
	 * Every overload starts with the insertion position and title and carries an Object payload.
	 * Overloads with the same leading types are told apart only by argument count and the types of
	 * the trailing arguments. So a call with literal booleans must follow the intended order
	 * exactly.
	 */
	void addItem(int position, String title, Object data);
	void addItem(int position, String title, boolean enable, Object data);
	void addItem(int position, String title, boolean enable, Object data, boolean checkAble);
	void addItem(int position, String title, boolean enable, boolean checkAble, boolean isSelected, int imgResId, Object data);
	void addItem(int position, String title, boolean enable, boolean checkAble, boolean isSelected, int imgResId, Object data, boolean textEnlargeEnable);
	void addItem(int position, String title, boolean enable, boolean checkAble, Object data);
	void addItem(int position, String title, boolean enable, boolean checkAble, Object data, int imgResId);
	void addItem(int position, String title, boolean enable, boolean checkAble, Object data, boolean isImage);
    void addItem(int position, String title, boolean enable, boolean checkAble, Object data, boolean isImage, int imgResId);
	void addItem(int position, String title, boolean enable, boolean checkAble, boolean isSelected, Object data);
	void addItem(int position, String title, boolean enable, boolean checkAble, boolean isSelected, Object data, int imgResId);
	void addItem(int position, String title, boolean enable, boolean checkAble, boolean isSelected, Object data, boolean isImage);
	void addItem(int position, String title, boolean enable, boolean checkAble, boolean isSelected, Object data, boolean isImage, int imgResId);
	void dropItemList ();
	void dropItem(int position);
	void notifyDataSetChanged();
	/**
	 * The boolean form passes an invalidate flag to the implementation, in addition to the plain
	 * refresh.
	 */
	void notifyDataSetChanged(boolean invalidate);
	void selectAll(boolean isSelect);
    void setOnDataEndReachedListener (QBU_FolderViewListener.OnDataEndReachedListener listener);
    void setOnCustomLayoutListener (QBU_FolderViewListener.OnCustomLayoutListener listener);
    /**
     * There are two registration forms. This one binds a view type to a view resource, an item
     * layout resource and a handler class. The next one takes only the view type and returns an
     * int.
     */
    void registerCustomViewType(int viewType, int viewResId, int itemLayoutResId, Class<?> handlerClass);
    int registerCustomViewType(int viewType);
    int setCustomViewType(int viewType);
}
