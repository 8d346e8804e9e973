/*
 * Checks that SharedPrefUtils.getDns returns the "dns" preference only while the boolean
 * "optionChecked" preference is true. Both values are written through SharedPrefManager on the
 * Robolectric application context.
 */
package com.zendavel.storage.sharedpreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The DNS the VPN start passes on, as the DNS settings screen saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPrefUtilsTest {

    @Test
    public void dnsIsOnlyGivenWhileTheManualOptionIsChosen() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefManager.setPreferenceValue(context, "dns", "192.0.2.53");
        // A saved address alone gives null, because optionChecked is still unset.
        assertNull(SharedPrefUtils.getDns(context));

        SharedPrefManager.setPreferenceValue(context, "optionChecked", true);
        assertEquals("192.0.2.53", SharedPrefUtils.getDns(context));
    }
}
