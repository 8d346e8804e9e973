/*
 * Turns the fragment lifecycle into the abstract hooks that subclasses fill in. onCreate registers
 * for the options menu according to hasFragmentOptionsMenu, onCreateView builds the root and
 * passes it to init, and onDestroyView calls deinit, so each init is matched by one deinit per
 * view. The title is pushed again on every onResume and every time the fragment is shown after
 * being hidden, which keeps the action bar right as fragments are stacked and popped. QBU_Toolbar
 * asks the shown fragment's processBackPressed before its own.
 */
package com.lanmetro.base.ui.activity.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanmetro.base.ui.activity.base.QBU_Base;

/**
 * Base fragment of the library. It inflates getIdFragmentContentLayout (an empty FrameLayout for
 * 0), hands the root to init, routes the menu and configuration callbacks to the do* hooks, and
 * shows its title and subtitle in the host's action bar while it is shown.
 */
public abstract class QBU_BaseFragment extends Fragment {

    /**
     * Set only while doOptionsItemSelected runs, so a nested call from inside that hook is sent to
     * Fragment's own handling once.
     */
    private boolean mInOptionsItemSelected = false;

    protected abstract int getIdFragmentContentLayout();

    protected abstract boolean init(ViewGroup rootView);

    protected abstract void deinit();

    protected abstract boolean hasFragmentOptionsMenu();

    protected abstract void doCreateOptionsMenu(Menu menu, MenuInflater inflater);

    protected abstract void doPrepareOptionsMenu(Menu menu);

    protected abstract boolean doOptionsItemSelected(MenuItem item);

    protected abstract void doConfigurationChanged(Configuration newConfig);

    /**
     * Return true to consume Back.
     */
    public abstract boolean processBackPressed();

    /**
     * Null leaves the action bar title as it is.
     */
    public abstract String getActionBarTitleString();

    /**
     * Null leaves the action bar subtitle as it is.
     */
    public abstract String getActionBarSubtitleString();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without true here the host never calls onCreateOptionsMenu or onPrepareOptionsMenu, and
        // the do* menu hooks never run.
        setHasOptionsMenu(hasFragmentOptionsMenu());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getIdFragmentContentLayout();
        // With 0 the empty FrameLayout still gives init a container to add views to, as
        // QBU_LicenseContent does. A real layout's root must be a ViewGroup, or the cast throws
        // ClassCastException. attachToRoot is false because the fragment manager attaches the
        // returned view.
        ViewGroup rootView = layoutId != 0
                ? (ViewGroup) inflater.inflate(layoutId, container, false)
                : new FrameLayout(inflater.getContext());
        // The boolean from init is ignored, so the root is returned even when init reports false.
        init(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // deinit runs while the view made in onCreateView still exists, before
        // super.onDestroyView.
        deinit();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the first show and coming back from another activity. Hiding and showing inside
        // one activity does not call onResume, which is why onHiddenChanged below also calls this.
        showActionBarTitle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When a fragment added on top is popped, this one gets hidden=false and puts its own
        // title back.
        if (!hidden) {
            showActionBarTitle();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        doConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        doCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        doPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // A doOptionsItemSelected that ends with super.onOptionsItemSelected comes back here, and
        // gets the plain Fragment answer instead of a second call to itself.
        if (mInOptionsItemSelected) {
            return super.onOptionsItemSelected(item);
        }
        mInOptionsItemSelected = true;
        // The finally clears the flag even if the hook throws, so later selections are not all
        // sent straight to super.
        try {
            return doOptionsItemSelected(item);
        } finally {
            mInOptionsItemSelected = false;
        }
    }

    public void setActionBarDisplayHomeAsUpEnabled(boolean enabled) {
        FragmentActivity activity = getActivity();
        // A QBU_Base host is asked to change its cached mActionBar. Any other host has its current
        // support action bar changed directly.
        if (activity instanceof QBU_Base) {
            ((QBU_Base) activity).setActionBarDisplayHomeAsUpEnabled(enabled);
        } else {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(enabled);
            }
        }
    }

    private ActionBar getSupportActionBar() {
        FragmentActivity activity = getActivity();
        // Null when the host is not an AppCompatActivity, and also when getActivity is null,
        // because instanceof is false for null.
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    private void showActionBarTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // A null title leaves whatever the previous fragment set. For example, a fragment
        // returning null still shows its predecessor's title.
        String title = getActionBarTitleString();
        if (title != null) {
            actionBar.setTitle(title);
        }
        String subtitle = getActionBarSubtitleString();
        if (subtitle != null) {
            actionBar.setSubtitle(subtitle);
        }
    }
}
