/*
 * Builds the dialog's checkbox list from the preference's entries and current values, then tracks
 * the user's picks in a working set that is written back only on close. The set is filled in
 * onPrepareDialogBuilder before any click can happen, so onDialogClosed depends on that step
 * having run first.
 */
package com.lanmetro.base.ui.widget.preference.multiselect;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * Dialog of a multi-select list preference where the last checked entry cannot be unchecked.
 */
public class QBU_MultiSelectPreferenceDialog extends PreferenceDialogFragmentCompat {

    /**
     * Working copy of the selection, which reaches the preference only when the dialog is
     * confirmed.
     */
    private final Set<String> mNewValues = new HashSet<>();

    /**
     * PreferenceDialogFragmentCompat reads ARG_KEY from the arguments to look up the preference
     * this dialog edits.
     */
    public static QBU_MultiSelectPreferenceDialog newInstance(String key) {
        QBU_MultiSelectPreferenceDialog dialog = new QBU_MultiSelectPreferenceDialog();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        MultiSelectListPreference preference = (MultiSelectListPreference) getPreference();
        final CharSequence[] entryValues = preference.getEntryValues();
        boolean[] checked = new boolean[entryValues.length];
        // Cleared first so that picks from an earlier build of the dialog do not carry over.
        mNewValues.clear();
        mNewValues.addAll(preference.getValues());
        for (int i = 0; i < entryValues.length; i++) {
            checked[i] = mNewValues.contains(entryValues[i].toString());
        }
        builder.setMultiChoiceItems(preference.getEntries(), checked, (dialog, which, isChecked) -> {
            String value = entryValues[which].toString();
            if (isChecked) {
                mNewValues.add(value);
            } else if (mNewValues.size() > 1) {
                mNewValues.remove(value);
            } else {
                ((AlertDialog) dialog).getListView().setItemChecked(which, true);
            }
        });
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        MultiSelectListPreference preference = (MultiSelectListPreference) getPreference();
        if (positiveResult && preference.callChangeListener(mNewValues)) {
            // A new HashSet is stored, so later edits to mNewValues do not reach the saved value.
            preference.setValues(new HashSet<>(mNewValues));
        }
    }
}
