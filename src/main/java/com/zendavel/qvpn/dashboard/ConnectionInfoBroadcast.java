/*
 * Sends the app's connection-state broadcast. Both methods build an intent with the same action, a
 * connected or disconnected type value and the NAS entry id. Each one limits delivery to a single
 * package and sends it through the given context.
 */
package com.zendavel.qvpn.dashboard;

import android.content.Context;
import android.content.Intent;

public final class ConnectionInfoBroadcast {

    public static final String INTENT_ACTION_NAME = "com.zendavel.qvpn.connection_info";
    public static final String KEY_CONNECTION_TYPE = "key_connection_type";
    public static final String VALUE_CONNECTED = "connected";
    public static final String VALUE_DISCONNECTED = "disconnected";

    public static final String KEY_NAS_ID = "KEY_NAS_ID";

    public static void sendBroadcastForConnected(Context context, int nasEntryId) {
        Intent intent = new Intent();
        intent.setAction(INTENT_ACTION_NAME);
        intent.putExtra(KEY_CONNECTION_TYPE, VALUE_CONNECTED);
        intent.putExtra(KEY_NAS_ID, nasEntryId);
        // Setting the package means only receivers in that package get the broadcast. Receivers
        // tell the two cases apart by the KEY_CONNECTION_TYPE value and read the entry id under
        // KEY_NAS_ID.
        intent.setPackage("com.zendavel.mobile.qvpn");
        context.sendBroadcast(intent);
    }

    public static void sendBroadcastForDisconnected(Context context, int nasEntryId) {
        Intent intent = new Intent();
        intent.setAction(INTENT_ACTION_NAME);
        intent.putExtra(KEY_CONNECTION_TYPE, VALUE_DISCONNECTED);
        intent.putExtra(KEY_NAS_ID, nasEntryId);
        intent.setPackage("com.zendavel.mobile.qvpn");
        context.sendBroadcast(intent);
    }
}
