/*
 * Declares an enum type that has no constants and no members.
 */
package com.zendavel.qvpn.connection_logs;

enum ConnectionStatusEnum {
  ;
}
