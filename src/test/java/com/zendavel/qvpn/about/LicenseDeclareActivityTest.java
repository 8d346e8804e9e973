package com.zendavel.qvpn.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.license.QBU_LicenseContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The About screen's open-source licences: the libraries of the modules and the app's own list,
 * once each and by name, and a tapped one shows its text.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseDeclareActivityTest {

    @Test
    public void listsTheLicencesOfTheModulesPassedAndOpensOne() throws Exception {
        LicenseDeclareActivity activity = Robolectric.buildActivity(LicenseDeclareActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.IDLV_SERVERS);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        // module 1006 brings EventBus, 1013 Bouncy Castle; the app's own list brings Realm and OpenVPN
        assertTrue(names.containsAll(List.of("EventBus", "Bouncy Castle Cryptography APIs", "Realm", "OpenVPN")));
        // JUnit comes with several modules and the app list, and shows once
        assertEquals(1, names.stream().filter("JUnit"::equals).count());
        List<String> sorted = new ArrayList<>(names);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, names);
        assertEquals(activity.getString(R.string.qbu_about_license_page), activity.getSupportActionBar().getTitle());

        int realm = names.indexOf("Realm");
        list.performItemClick(list.getChildAt(realm), realm, realm);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(activity.getIdMainContainerView());
        assertTrue(shown instanceof QBU_LicenseContent);
        WebView page = (WebView) ((android.view.ViewGroup) shown.getView()).getChildAt(0);
        assertEquals("file:///android_asset/realm.txt", shadowOf(page).getLastLoadedUrl());
        // the page's text is packaged with the app and names its library
        try (InputStream text = activity.getAssets().open("realm.txt")) {
            assertTrue(new String(text.readAllBytes(), StandardCharsets.UTF_8).startsWith("Realm\n"));
        }
        assertEquals("Realm", activity.getSupportActionBar().getTitle());
    }
}
