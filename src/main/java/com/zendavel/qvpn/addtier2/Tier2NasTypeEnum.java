/*
 * Lists three tier-two NAS categories: tunnel, adapter and default.
 */
package com.zendavel.qvpn.addtier2;

public enum Tier2NasTypeEnum{
    TUNNEL,
    ADAPTER,
    DEFAULT
}
