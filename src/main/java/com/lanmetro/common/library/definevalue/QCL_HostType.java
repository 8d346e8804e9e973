/*
 * Host kinds as long bit flags: each constant except UNKNOWN (0, no bits set) sets one distinct
 * bit, so QTS | QTS_HERO is 9 and 9 & SMB is 0.
 */
package com.lanmetro.common.library.definevalue;

public class QCL_HostType {
    public static final long        UNKNOWN                                             = 0;
    public static final long        QTS                                                 = 1 << 0;
    public static final long        SOHO                                                = 1 << 1;
    public static final long        SMB                                                 = 1 << 2;
    public static final long        QTS_HERO                                            = 1 << 3;
    public static final long        QUWAKEUP                                            = 1 << 4;
    /**
     * The next free bit is 1 << 6; past bit 30, write 1L << n.
     */
    public static final long        QNE                                                 = 1 << 5;

}
