/*
 * Shows the feature tutorial screen with a back arrow. Each onResume reloads the HTML content into
 * the WebTextView and sets the Lato font. loadFileFromAppFolder reads a raw resource or an asset
 * fully into a String. It returns null after logging if the resource is missing or reading fails.
 */
package com.zendavel.qvpn.about;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import butterknife.BindView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener;
import com.zendavel.qvpn.core.ui.activity.SideMenuActivity;
import com.zendavel.qvpn.debugtools.QnapLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FeatureTutorialsActivity extends SideMenuActivity {

    @BindView(R.id.feature_tutorial)
    WebTextView mFeatureTutTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.feature_tutorials);
        setLeftIcon(R.drawable.left_arrow,BackIconClickListener.newInstance(this));
        updateTitle(R.string.tutorial);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With fromRaw true, "tutorials.htm" resolves to the raw resource named "tutorials". It is
        // reread on every resume.
        mFeatureTutTv.setHtml(loadFileFromAppFolder(mContext,"tutorials.htm",true));
        mFeatureTutTv.setFont("Lato");
    }

    /*
  Use to read files from assets/raw folder
  If fromRaw = false, filename is the full file name in the assets folder
  If fromRaw = true, filename's extension is stripped and the rest is looked up in the raw folder
   */
    public static String loadFileFromAppFolder(Context context, String filename, boolean fromRaw) {
            try {
                int resId;
                InputStream is;
                if (fromRaw){
                    // Keeps the text before the first dot: "tutorials.htm" gives "tutorials", and
                    // "a.b.htm" gives "a".
                    filename = filename.split("\\.")[0]; // Strip filename's extension
                    // getIdentifier returns 0 when no such raw resource exists. openRawResource(0)
                    // then throws Resources.NotFoundException, which lands in the catch below.
                    resId = context.getResources().getIdentifier(filename, "raw", context.getPackageName());
                    is = context.getResources().openRawResource(resId);
                }else {
                    is = context.getResources().getAssets().open(filename);
                }

                // The buffer is sized from available() and filled by a single read. The bytes then
                // become a String with the platform default charset through
                // ByteArrayOutputStream.toString().
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                os.write(buffer);
                os.close();
                is.close();
                return os.toString();
            } catch (Resources.NotFoundException | IOException e) {
                // After logging, control falls through to the null return, so callers must handle
                // null.
                QnapLog.e(e);
            }
        return null;
    }

}
