/*
 * Builds its screen in code, with a prompt and a numeric password field, and walks through steps
 * held in mStep. Each editor action sends the field's text to onPasscodeEntered. That method
 * checks the text against the current step, then either moves on through showStep or stays on the
 * step with an error. Only a matching confirmation writes the encoded passcode and the enable flag
 * to the preferences opened in onCreate, and then it finishes.
 */
package com.lanmetro.base.wrapper.fingerprint;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmetro.base.wrapper.R;
import com.lanmetro.common.library.util.QCL_PasswordEncode;

/**
 * Passcode entry for the passcode lock. The new passcode (at least 4 digits) is typed twice and
 * stored encoded in "QBW_PASSCODE_INFO", which turns the lock on. With input_mode 1 (change) the
 * current passcode is asked first. Leaving early stores nothing.
 */
public class QBW_PasscodeInputActivity extends AppCompatActivity {

    /**
     * STEP_CONFIRM is handled by the switch's default branch, so any other value of mStep also
     * acts as the confirmation step.
     */
    private static final int STEP_CURRENT = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_CONFIRM = 2;

    private SharedPreferences mPreferences;
    private TextView mPromptView;
    private EditText mInputView;
    private int mStep;
    /**
     * Keeps the first entry of the new passcode until the confirm step compares the second entry
     * against it.
     */
    private String mNewPasscode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.passcode_lock);
        mPreferences = getSharedPreferences("QBW_PASSCODE_INFO", MODE_PRIVATE);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at a density of 2.0 this gives 32 px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        mPromptView = new TextView(this);
        content.addView(mPromptView);
        mInputView = new EditText(this);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mInputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Any editor action submits, not only IME_ACTION_DONE, and returning true consumes it.
        mInputView.setOnEditorActionListener((v, actionId, event) -> {
            onPasscodeEntered(mInputView.getText().toString());
            return true;
        });
        content.addView(mInputView);
        setContentView(content);

        // An input_mode of 1 starts at STEP_CURRENT; a missing extra defaults to 0 and starts at
        // STEP_NEW.
        showStep(getIntent().getIntExtra("input_mode", 0) == 1 ? STEP_CURRENT : STEP_NEW);
    }

    private void showStep(int step) {
        mStep = step;
        mPromptView.setText(step == STEP_CURRENT ? R.string.qbw_enter_current_passcode
                : step == STEP_NEW ? R.string.qbw_enter_new_passcode : R.string.qbw_confirm_passcode);
        // Clears the field so each step starts empty.
        mInputView.setText("");
    }

    private void onPasscodeEntered(String passcode) {
        switch (mStep) {
            case STEP_CURRENT:
                String stored = mPreferences.getString("QBW_PASSCODE_DATA", "");
                // When nothing is stored, the check fails without decoding, so this step cannot be
                // passed.
                if (!stored.isEmpty() && QCL_PasswordEncode.ezDecode(stored).equals(passcode)) {
                    showStep(STEP_NEW);
                } else {
                    mInputView.setText("");
                    mInputView.setError(getString(R.string.qbw_passcode_incorrect));
                }
                break;
            case STEP_NEW:
                // Only the length is checked, since the input type already limits entry to digits:
                // "123" is rejected and "1234" accepted. Unlike a wrong current passcode, the text
                // is left in the field here.
                if (passcode.length() < 4) {
                    mInputView.setError(getString(R.string.qbw_passcode_too_short));
                } else {
                    mNewPasscode = passcode;
                    showStep(STEP_CONFIRM);
                }
                break;
            default:
                if (passcode.equals(mNewPasscode)) {
                    // commit() writes synchronously, so the values are saved before finish()
                    // closes the screen.
                    mPreferences.edit()
                            .putString("QBW_PASSCODE_DATA", QCL_PasswordEncode.ezEncode(passcode))
                            .putInt("QBW_PASSCODE_SETTING_ENABLE", 1)
                            .commit();
                    finish();
                } else {
                    // A mismatch returns to STEP_NEW, so both entries must be typed again. The
                    // error is set after showStep has cleared the field.
                    showStep(STEP_NEW);
                    mInputView.setError(getString(R.string.qbw_passcode_not_match));
                }
                break;
        }
    }
}
