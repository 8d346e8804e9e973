/*
 * Sets up an activity whose fragments live in one main container. onCreate stores the saved state
 * before QBU_Base.onCreate runs, because that call reaches initControl and then
 * initMainFrameControl, which need it. Fragments enter the container by replace, or by
 * add-and-hide. Back is offered to the shown fragment, then to the subclass, then to the system.
 * Permission results are split and forwarded to the QBU_DynamicPermission set on this activity, if
 * any.
 */
package com.lanmetro.base.ui.activity.toolbar;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanmetro.base.ui.activity.base.QBU_Base;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity with the action bar and one main container for fragments. Without a main content
 * layout (getIdMainContentLayout 0) the window's content frame is the container.
 */
public abstract class QBU_Toolbar extends QBU_Base {

    /**
     * Kept only so initControl, which takes no arguments, can pass the saved state on.
     */
    private Bundle mSavedInstanceState = null;
    private QBU_DynamicPermission mQbuDynamicPermission = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, since that call runs initControl.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getIdContentLayout() {
        // Declared final so subclasses pick their layout only through getIdMainContentLayout.
        return getIdMainContentLayout();
    }

    @Override
    protected boolean initControl() {
        // Short-circuit: initMainFrameControl is skipped if super.initControl returns false.
        // QBU_Base's own version always returns true.
        return super.initControl() && initMainFrameControl(mSavedInstanceState);
    }

    protected abstract boolean initMainFrameControl(Bundle savedInstanceState);

    /**
     * Return true to consume Back; the shown fragment is asked first.
     */
    protected abstract boolean processBackPressed();

    protected int getIdMainContentLayout() {
        return 0;
    }

    public int getIdMainContainerView() {
        return android.R.id.content;
    }

    public void replaceFragmentToMainContainer(Fragment fragment) {
        // Replace removes every fragment in the container before adding this one. commit is
        // asynchronous, so the fragment appears once the transaction runs.
        getSupportFragmentManager().beginTransaction()
                .replace(getIdMainContainerView(), fragment).commit();
    }

    /**
     * Adds the fragment over the shown one, which is hidden until the new one is popped.
     */
    public void addFragmentToMainContainer(Fragment fragment, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // findFragmentById returns the fragment most recently added to the container, which is the
        // one being covered.
        Fragment current = fm.findFragmentById(getIdMainContainerView());
        if (current != null) {
            ft.hide(current);
        }
        ft.add(getIdMainContainerView(), fragment);
        if (addToBackStack) {
            // With the back stack, Back pops this transaction, which removes the new fragment and
            // shows the old one again, firing its onHiddenChanged(false). Without it, the old
            // fragment stays hidden.
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(getIdMainContainerView());
        // If neither the fragment nor the subclass consumes Back, the default pops the back stack
        // or finishes the activity.
        if (current instanceof QBU_BaseFragment && ((QBU_BaseFragment) current).processBackPressed()) {
            return;
        }
        if (processBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public QBU_DynamicPermission getQbuDynamicPermission() {
        return mQbuDynamicPermission;
    }

    public void setQbuDynamicPermission(QBU_DynamicPermission qbuDynamicPermission) {
        mQbuDynamicPermission = qbuDynamicPermission;
    }

    /**
     * Hands the answer of a permission request to the permission helper, split into granted and
     * denied permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mQbuDynamicPermission == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied. For example, two
            // permissions with one result put the second one in denied.
            boolean isGranted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (isGranted ? granted : denied).add(permissions[i]);
        }
        // All-granted goes to onPermissionsGranted. Any denial sends only the denied list, for
        // example [MIC] from CAMERA granted and MIC denied. A cancelled request has both lists
        // empty and goes to onPermissionsDenied with an empty list.
        if (denied.isEmpty() && !granted.isEmpty()) {
            mQbuDynamicPermission.onPermissionsGranted(requestCode, granted);
        } else {
            mQbuDynamicPermission.onPermissionsDenied(requestCode, denied);
        }
    }
}
