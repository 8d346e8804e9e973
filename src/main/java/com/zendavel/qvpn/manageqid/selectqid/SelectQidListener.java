/*
 * Callback through which a chosen QID string is passed back.
 */
package com.zendavel.qvpn.manageqid.selectqid;

public interface SelectQidListener {
  void onSelectQid(String qid);
}
