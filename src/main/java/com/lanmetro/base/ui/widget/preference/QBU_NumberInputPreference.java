/*
 * All three constructors call init, which makes the EditText numeric each time the dialog binds
 * it. The stored value remains a String.
 */
package com.lanmetro.base.ui.widget.preference;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.fragment.app.DialogFragment;
import androidx.preference.EditTextPreference;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;

/**
 * Text preference whose dialog takes digits only.
 */
public class QBU_NumberInputPreference extends EditTextPreference {

    public QBU_NumberInputPreference(Context context) {
        super(context);
        init();
    }

    public QBU_NumberInputPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QBU_NumberInputPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // TYPE_CLASS_NUMBER without the signed or decimal flags gives a keyboard with no minus
        // sign or decimal point.
        setOnBindEditTextListener(editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER));
    }

    /**
     * Standard dialog keyed by this preference's key. The digits-only input comes from the bind
     * listener, not from this fragment.
     */
    public DialogFragment CreateDialogFragment() {
        return EditTextPreferenceDialogFragmentCompat.newInstance(getKey());
    }
}
