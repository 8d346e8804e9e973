/*
 * Shared string keys for Intent extras passed between the portal entry point, the QID info task
 * and the activities they start. QCP_CustomerPortal writes the page-type and device keys, and
 * QCP_GetQidInfoTask writes the email, user id and contact id keys.
 */
package com.lanmetro.customerportallibrary.support;

public class QCP_DefineValue {

    public static final String KEY_PAGE_TYPE = "key_page_type";
    public static final String KEY_FIRMWARE_VERSION = "key_firmware_version";
    public static final String KEY_NAS_MODEL= "key_nas_model";
    public static final String KEY_NAS_DISPLAY = "key_nas_display";
    public static final String KEY_STATION_NAME = "key_station_name";
    public static final String KEY_STATION_VERSION = "key_station_version";
    public static final String KEY_EMAIL = "key_email";
    public static final String KEY_QID_USER_ID = "key_qid_user_id";
    public static final String KEY_CONTACT_ID = "key_contact_id";
    public static final String KEY_SHOW_QAUTH = "key_show_qauth";
    public static final String KEY_SHOW_TOTP = "key_show_totp";
}
