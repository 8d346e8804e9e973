/*
 * Routes preference clicks and dialog requests for a preference screen. A click goes first to the
 * library's own handling, then to the hosting activity if that activity implements the
 * start-fragment callback. A dialog request goes first to the subclass hook, then to built-in
 * dialogs for three custom preference types, and last to the library default. The class also turns
 * on the action bar Up arrow through whichever activity type hosts it, and can start a permission
 * check through a toolbar activity.
 */
package com.lanmetro.base.ui.activity.preference;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.fix.PreferenceFragmentCompat;

import com.lanmetro.base.ui.activity.base.QBU_Base;
import com.lanmetro.base.ui.activity.drawertoolbar.QBU_DrawerWithFixLeftRight;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.ui.widget.preference.QBU_NumberInputPreference;
import com.lanmetro.base.ui.widget.preference.QBU_TimePickerPreference;
import com.lanmetro.base.ui.widget.preference.multiselect.QBU_LeastSeletOneMultiSelectPreference;
import com.lanmetro.base.ui.widget.preference.multiselect.QBU_MultiSelectPreferenceDialog;

import java.util.ArrayList;

public abstract class QBU_PreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Subclass hook asked first for every preference dialog; returning null lets the built-in
     * types and then the library default handle the preference.
     */
    abstract public DialogFragment onDisplayCustomPreferenceDialogFragment(Preference preference);

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {

        // When the base class has already handled the click, this returns true and the activity
        // callback is skipped, so one click never opens a fragment twice.
        if (super.onPreferenceTreeClick(preference)) {
            return true;
        }

        Activity activity = getActivity();

        // Falls back to the hosting activity only when it implements the start-fragment callback;
        // its answer becomes the result, and any other host reports the click as unhandled.
        if (activity instanceof PreferenceFragmentCompat.OnPreferenceStartFragmentCallback) {
            OnPreferenceStartFragmentCallback callback = (OnPreferenceStartFragmentCallback) activity;
            return callback.onPreferenceStartFragment(this, preference);
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the Up arrow is turned on again whenever this screen's
        // view is rebuilt.
        setActionBarDisplayHomeAsUpEnabled(true);
    }

    /**
     * Tries the host types in this order and uses the first match: the two app activity bases use
     * their own setter, an AppCompat activity uses its support action bar, and any other activity
     * uses the platform action bar. Nothing happens when the fragment is detached or the chosen
     * action bar is null.
     */
    public void setActionBarDisplayHomeAsUpEnabled(boolean enabled) {
        Activity activity = getActivity();
        if (activity != null) {
            if (activity instanceof QBU_DrawerWithFixLeftRight) {

                ((QBU_DrawerWithFixLeftRight) activity).setActionBarDisplayHomeAsUpEnabled(enabled);

            } else if (activity instanceof QBU_Base) {

                ((QBU_Base) activity).setActionBarDisplayHomeAsUpEnabled(enabled);

            } else if (activity instanceof AppCompatActivity) {
                ActionBar act = ((AppCompatActivity) activity).getSupportActionBar();
                if (act != null) {
                    act.setDisplayHomeAsUpEnabled(enabled);
                }
            } else {
                android.app.ActionBar act = activity.getActionBar();
                if (act != null) {
                    act.setDisplayHomeAsUpEnabled(enabled);
                }
            }
        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        DialogFragment dialogFragment = onDisplayCustomPreferenceDialogFragment(preference);

        if (dialogFragment == null) {

            if (preference instanceof QBU_NumberInputPreference) {
                dialogFragment = ((QBU_NumberInputPreference) preference).CreateDialogFragment();
            } else if (preference instanceof QBU_TimePickerPreference) {
                dialogFragment = ((QBU_TimePickerPreference) preference).CreateDialogFragment();

                // The time picker dialog gets the preference key under "key", added to any
                // arguments it already holds, or to a new bundle when it has none.
                Bundle args = dialogFragment.getArguments();

                if(args == null) {
                    args = new Bundle(1);
                }

                args.putString("key", preference.getKey());
                dialogFragment.setArguments(args);
            } else if (preference instanceof QBU_LeastSeletOneMultiSelectPreference) {
                // Multi-select preferences get a new dialog built from the key alone.
                dialogFragment = QBU_MultiSelectPreferenceDialog.newInstance(preference.getKey());
            }
        }

        if (dialogFragment != null) {
            // The target fragment lets the shown dialog reach back to this fragment.
            dialogFragment.setTargetFragment(this, 0);

            dialogFragment.show(
                    getFragmentManager(),
                    "android.support.v7.preference.PreferenceFragment.DIALOG");
        }

        else {
            // No custom dialog matched, so the library shows its own dialog for the standard
            // types.
            super.onDisplayPreferenceDialog(preference);
        }
    }


    /**
     * Acts only when the host is a QBU_Toolbar: a new QBU_DynamicPermission wrapping the callback
     * replaces the toolbar's current one, and its check runs with request code 200 and empty or
     * null remaining arguments. Any other host, or a detached fragment, returns without reaching
     * the callback.
     */
    public void checkPermission(ArrayList<Integer> permission_requestCode,
                                QBU_DynamicPermissionCallback permission_callback){
        FragmentActivity activity = getActivity();
        if(activity==null)return;
        if(activity instanceof QBU_Toolbar){
            QBU_Toolbar qbuToolbar = (QBU_Toolbar)activity;
            qbuToolbar.setQbuDynamicPermission(
                    new QBU_DynamicPermission(activity, permission_callback));
            qbuToolbar.getQbuDynamicPermission().checkPermission(200, "",null,null);
        }
    }

}
