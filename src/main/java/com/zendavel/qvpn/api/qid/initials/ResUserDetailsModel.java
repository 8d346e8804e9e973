package com.zendavel.qvpn.api.qid.initials;

import com.zendavel.qvpn.api.qid.qiduserinfo.UserDetailInfo;

/**
 * The "result" of the same user-info reply, under this package's name.
 */
public class ResUserDetailsModel extends UserDetailInfo {
}
