/*
 * Shows a support page for the signed-in cloud account and sends the case through the user's mail
 * app. onCreate builds the case once with readCase, which combines intent extras, the stored
 * account and the device's build values. describe turns the case into labelled lines, using line
 * to drop empty values. The same text appears on screen and again at the end of the mail body. The
 * layout is built in code, with no layout resource.
 */
package com.lanmetro.customerportallibrary.support;

import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_CONTACT_ID;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_FIRMWARE_VERSION;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_NAS_DISPLAY;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_NAS_MODEL;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_PAGE_TYPE;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_STATION_NAME;
import static com.lanmetro.customerportallibrary.support.QCP_DefineValue.KEY_STATION_VERSION;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmetro.common.library.definevalue.QCL_CustomerPortal;
import com.lanmetro.customerportallibrary.dataStruct.QCP_CaseData;
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil;

/**
 * The support page opened for a signed-in cloud account: it shows the case details taken from
 * the app (NAS model, firmware, app version, device) and sends them with the user's description
 * through the user's mail app.
 */
public class QCP_SupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The case is built once and kept final, so the Send listener fills in and reads this same
        // object later.
        final QCP_CaseData caseData = readCase(getIntent());
        // The page type is an int extra, read as 0 when it is absent; only a value equal to
        // PAGE_TYPE_FEEDBACK gives the Feedback subject.
        final boolean feedback = getIntent().getIntExtra(KEY_PAGE_TYPE, 0) == QCL_CustomerPortal.PAGE_TYPE_FEEDBACK;
        // The subject is set before setTitle because it is also the window title, the mail subject
        // and the chooser title.
        caseData.setIssueSubject(feedback ? "Feedback" : "Contact support");
        setTitle(caseData.getIssueSubject());

        // Details, the description box and Send are stacked top to bottom in the order they are
        // added below.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView details = new TextView(this);
        details.setText(describe(caseData));
        final EditText description = new EditText(this);
        description.setHint("Describe the issue");
        description.setMinLines(4);
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when Send is tapped, not when the page is built, so the mail
                // carries whatever the user has typed by then.
                caseData.setDesception(description.getText().toString());
                Intent mail = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that send mail.
                mail.setType("message/rfc822");
                mail.putExtra(Intent.EXTRA_SUBJECT, caseData.getIssueSubject());
                // The body is the user's text, a blank line, then describe run again, so it
                // matches the details shown on screen.
                mail.putExtra(Intent.EXTRA_TEXT, caseData.getDesception() + "\n\n" + describe(caseData));
                startActivity(Intent.createChooser(mail, caseData.getIssueSubject()));
            }
        });
        layout.addView(details);
        layout.addView(description);
        layout.addView(send);
        setContentView(layout);
    }

    /**
     * NAS and app fields come from intent extras and are null when absent. Email and name come
     * from the stored account, which reads missing values as "".
     */
    private QCP_CaseData readCase(Intent intent) {
        QCP_CaseData caseData = new QCP_CaseData();
        caseData.setFirmwareVersion(intent.getStringExtra(KEY_FIRMWARE_VERSION));
        caseData.setNasModel(intent.getStringExtra(KEY_NAS_MODEL));
        caseData.setNasDisplay(intent.getStringExtra(KEY_NAS_DISPLAY));
        caseData.setAppName(intent.getStringExtra(KEY_STATION_NAME));
        caseData.setAppNameVersion(intent.getStringExtra(KEY_STATION_VERSION));
        caseData.setContactId(intent.getStringExtra(KEY_CONTACT_ID));
        caseData.setEmail(QCP_QIDInfoStroageUtil.getQCPQidEmail(this));
        caseData.setDisplayName(QCP_QIDInfoStroageUtil.getQCPDisplayName(this));
        // Both device fields are always filled here, so the Device line is never skipped.
        caseData.setDeviceInfo(Build.MANUFACTURER + " " + Build.MODEL);
        caseData.setDeviceOsVersion("Android " + Build.VERSION.RELEASE);
        return caseData;
    }

    /**
     * Builds one "Label: value" line per field in a fixed order and skips fields that have no
     * value.
     */
    private static String describe(QCP_CaseData c) {
        StringBuilder text = new StringBuilder();
        line(text, "Name", c.getDisplayName());
        line(text, "Email", c.getEmail());
        line(text, "Contact ID", c.getContactId());
        // The display name takes precedence over the model, which is used only when the display
        // name is null. An empty display name is not null, so it hides the model and then gets
        // dropped by line.
        line(text, "NAS", c.getNasDisplay() != null ? c.getNasDisplay() : c.getNasModel());
        line(text, "Firmware", c.getFirmwareVersion());
        // A null app name yields null here, so the App line is left out whatever the version is.
        line(text, "App", c.getAppName() != null ? c.getAppName() + " " + c.getAppNameVersion() : null);
        line(text, "Device", c.getDeviceInfo() + ", " + c.getDeviceOsVersion());
        return text.toString();
    }

    /**
     * Both null and "" are skipped. For example, an account with no stored email reads as "" and
     * produces no Email line.
     */
    private static void line(StringBuilder text, String label, String value) {
        if (value != null && !value.isEmpty()) text.append(label).append(": ").append(value).append('\n');
    }
}
