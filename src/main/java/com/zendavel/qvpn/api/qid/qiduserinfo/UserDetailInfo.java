/*
 * Gson maps the reply's JSON keys onto these fields, with e-mail and phone entries parsed into the
 * nested types; getters return the parsed values unchanged, and ResUserDetailsModel extends this
 * class to reuse the same mapping.
 */
package com.zendavel.qvpn.api.qid.qiduserinfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in account's profile, the "result" of the user-info call.
 */
public class UserDetailInfo {
    @SerializedName("user_id")
    private String mUserId;
    /**
     * Null when the reply has no emails key; each entry wraps one address under its email key.
     */
    @SerializedName("emails")
    private List<Email> mEmails;
    /**
     * Like emails, null when absent; each entry keeps only its number key.
     */
    @SerializedName("phones")
    private List<Phone> mPhones;
    @SerializedName("display_name")
    private String mDisplayName;
    @SerializedName("first_name")
    private String mFirstName;
    @SerializedName("last_name")
    private String mLastName;
    @SerializedName("site")
    private String mSite;

    public String getUserId() {
        return mUserId;
    }

    /**
     * Returns the parsed list itself, so a caller's changes show in this object.
     */
    public List<Email> getEmails() {
        return mEmails;
    }

    public List<Phone> getPhones() {
        return mPhones;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getSite() {
        return mSite;
    }

    public static class Email {
        @SerializedName("email")
        private String mEmail;

        public String getEmail() {
            return mEmail;
        }
    }

    public static class Phone {
        @SerializedName("number")
        private String mNumber;

        public String getNumber() {
            return mNumber;
        }
    }
}
