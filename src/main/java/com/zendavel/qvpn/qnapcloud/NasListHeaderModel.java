/*
 * Holds the data for one device list header, built through three newInstance factories: a bare
 * qid, a qid with a login-expired flag and a listener, or an organisation id and name. Equality
 * and hashing use only the qid, so two headers with the same qid compare equal whatever their
 * other fields hold.
 */
package com.zendavel.qvpn.qnapcloud;

/**
 * Model for the Nas Device List Header
 */

public class NasListHeaderModel {

    private String mQid;
    private String mOrgId;
    private String mOrgName;
    private boolean mToShowLoginExpired;
    private NasListHeaderListener mNasListHeaderListener;

    private NasListHeaderModel(String qid, boolean showLoginExpired, NasListHeaderListener listener) {
        mQid = qid;
        mToShowLoginExpired = showLoginExpired;
        mNasListHeaderListener = listener;
    }

    private NasListHeaderModel(String id, String name) {
        mOrgId = id;
        mOrgName = name;
        // The organisation id doubles as the qid, so getQid, equals and hashCode still work for
        // organisation headers.
        mQid = mOrgId;
    }

    public static NasListHeaderModel newInstance(String qid) {
        // Without a listener, the login-expired flag stays off.
        return new NasListHeaderModel(qid, false, null);
    }

    public static NasListHeaderModel newInstance(String qid, boolean showLoginExpired, NasListHeaderListener listener) {
        return new NasListHeaderModel(qid, showLoginExpired, listener);
    }

    public static NasListHeaderModel newInstance(String id, String name) {
        return new NasListHeaderModel(id, name);
    }

    public String getQid() {
        return mQid;
    }

    public String getOrgName() {
        return mOrgName;
    }

    public boolean isToShowLoginExpired() {
        return mToShowLoginExpired;
    }

    public NasListHeaderListener getNasListHeaderListener() {
        return mNasListHeaderListener;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NasListHeaderModel that = (NasListHeaderModel) o;

        if (getQid() != null)
            return getQid().equals(that.getQid());
        else return that.getQid() == null;

    }

    @Override
    public int hashCode() {
        // A null qid hashes to 0, which matches equals treating two null qids as equal.
        return (getQid() != null) ? getQid().hashCode() : 0;
    }
}
