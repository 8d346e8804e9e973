/*
 * Collects free-text feedback and mails it with logs attached. The send menu item opens a
 * confirmation dialog. Allow reads the text and builds an email intent: the subject carries a
 * timestamp, the body starts with app version, device and Android version lines, and the merged
 * log files go in as an attachment. Don't allow only dismisses the dialog.
 */
package com.zendavel.qvpn.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity;
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF;
import com.zendavel.qvpn.debugtools.DateUtility;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.qvpn.debugtools.QnapLogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class FeedbackActivity extends SideMenuActivity  {

    @BindView(R.id.et_subject)
    EditTextTF mfeedbackText;
    /**
     * Written only in the dialog's allow handler, with the text read at that moment.
     */
    private String feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.about_feedback);
        updateTitle(R.string.feedback);
        setLeftIcon(R.drawable.left_arrow,BackIconClickListener.newInstance(this));
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        final MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.feedback_send_item, menu);
        // The send item is inflated before super so it is already in the menu the base class
        // receives.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the send item is handled here; every other item goes to the base class.
            case R.id.feedback:
                showConfirmationDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showConfirmationDialog() {
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.str_feedback_send_confirmation)
                .setPositiveButton(R.string.str_allow, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        feedback = mfeedbackText.getText().toString();
                        sendFeedbackMail(feedback);
                    }
                })
                .setNegativeButton(R.string.str_dont_allow, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create().show();
        }

    public void sendFeedbackMail(String feedbackText){
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            QnapLog.i("Send Email");

            // SEND_MULTIPLE matches the EXTRA_STREAM extra below, which is passed as an ArrayList.
            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // The subject is "QVPN issue report " followed by the current time in the bracketed
            // pattern.
            String burstDate = DateUtility.create("[yyyy/MM/dd HH:mm:ss]").format(new Date());
            String appInfo =  "QVPN issue report " + burstDate ;
            String deviceInfo =  "[QVPN Version: " + pInfo.versionName + "]" + "\n";
            deviceInfo += "[Device Information: " + Build.MANUFACTURER + " " + Build.MODEL + "]" + "\n";
            // The body has three bracketed info lines, a blank line, then the user's text and a
            // final newline.
            deviceInfo += "[Android version: " + Build.VERSION.RELEASE + "]" + "\n\n";
            String body = deviceInfo + feedbackText + "\n";
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,appInfo);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,body);
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                    new ArrayList<>(Arrays.asList(QnapLogManager.mergeLogFilesIntoOne(this))));
            // Lets the receiving mail app read the attached log URI.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"mobile@vendor.example"});
            // message/rfc822 limits the chooser to apps that handle email.
            emailIntent.setType("message/rfc822");
            startActivityForResult(Intent.createChooser(emailIntent, null),0);
        } catch (PackageManager.NameNotFoundException e) {
            QnapLog.e(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
