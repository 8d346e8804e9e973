/*
 * Its show method takes an activity, a message and a type, and performs no action.
 */
package com.zendavel.qvpn.utils;

import androidx.fragment.app.FragmentActivity;

public class DebugToast {

    public static void show(FragmentActivity activity, final String msg, int type) {
    }
}
