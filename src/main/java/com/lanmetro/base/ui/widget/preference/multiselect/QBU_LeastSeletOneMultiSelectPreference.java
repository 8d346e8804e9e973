/*
 * A MultiSelectListPreference subclass that only passes its three constructors through to the
 * superclass and adds no behaviour of its own.
 */
package com.lanmetro.base.ui.widget.preference.multiselect;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.MultiSelectListPreference;

/**
 * Multi-select list preference whose dialog (QBU_MultiSelectPreferenceDialog) keeps at least one
 * entry selected.
 */
public class QBU_LeastSeletOneMultiSelectPreference extends MultiSelectListPreference {

    public QBU_LeastSeletOneMultiSelectPreference(Context context) {
        super(context);
    }

    /**
     * The (Context, AttributeSet) form is the one AndroidX uses when it inflates the preference
     * from XML.
     */
    public QBU_LeastSeletOneMultiSelectPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_LeastSeletOneMultiSelectPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
