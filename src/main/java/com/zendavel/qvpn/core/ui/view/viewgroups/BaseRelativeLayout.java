package com.zendavel.qvpn.core.ui.view.viewgroups;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

/**
 * RelativeLayout row view that inflates its own layout into itself, binds its ButterKnife fields, then runs
 * onInit. Subclasses fill the views from a model in config.
 */
public abstract class BaseRelativeLayout<T> extends RelativeLayout implements ConfigurableView<T> {

    protected Context mContext;

    public BaseRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, getLayoutIdToInflate(), this);
        ButterKnife.bind(this);
        onInit();
    }

    protected abstract int getLayoutIdToInflate();

    /**
     * Runs once the layout is inflated and bound.
     */
    protected void onInit() {
    }
}
