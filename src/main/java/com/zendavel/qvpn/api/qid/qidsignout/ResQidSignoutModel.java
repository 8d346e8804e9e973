package com.zendavel.qvpn.api.qid.qidsignout;

/**
 * A model class to hold response of QidSignout api
 */
public class ResQidSignoutModel {
}
