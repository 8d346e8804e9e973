package com.zendavel.qvpn.core.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for fragments that inflate one layout and, unless a subclass opts out, bind it with
 * ButterKnife. Subclasses supply the layout through getLayoutIdToInflate.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Unbinder for binding butter knife views to layout
     */
    private Unbinder unbinder;

    /**
     * Whether the context is activity or not
     */
    protected boolean mIsContextActivity;

    /**
     * Context to be used by Fragment
     */
    protected Context mContext;

    /**
     * Activity for use by Fragment
     */
    protected AppCompatActivity mActivity;

    /**
     * Inflated layout view
     */
    protected View mInflatedView;


    @CallSuper
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container. Passing true would attach it twice.
        mInflatedView = inflater.inflate(getLayoutIdToInflate(), container, false);

        if (isButterKnifeRequired()) {
            unbinder = ButterKnife.bind(this, mInflatedView);
        }
        return mInflatedView;
    }

    public void onDestroyView() {
        super.onDestroyView();

        // No binding exists when the subclass opted out of ButterKnife
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * This method can be override by child fragment to register/unregister the behavior for ButterKnife binding
     * By default, ButterKnife binding will be used
     * @return true if the views should be bound with ButterKnife
     */
    protected boolean isButterKnifeRequired() {
        return true;
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        mIsContextActivity = context instanceof Activity;
        // Any Activity host is cast to AppCompatActivity, so a plain Activity host throws
        // ClassCastException. A non-activity context leaves mActivity null.
        mActivity = context instanceof Activity ? (AppCompatActivity)context : null;
   }

    @SuppressWarnings("deprecation")
    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        // The Fragment base class calls this from onAttach(Context) when hosted by an activity.
        // The fields are then set twice to the same values.
        super.onAttach(activity);

        mContext = activity;
        mIsContextActivity = true;
        mActivity = (AppCompatActivity) activity;
    }

    @CallSuper
    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Returns the layout resource to inflate for this fragment
     */
    @LayoutRes
    protected abstract int getLayoutIdToInflate();

}
