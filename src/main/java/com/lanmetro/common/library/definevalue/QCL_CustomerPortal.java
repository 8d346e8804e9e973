/*
 * Two int page-type codes: 1 for feedback and 2 for contact support.
 */
package com.lanmetro.common.library.definevalue;

public class QCL_CustomerPortal {
    public static final int         PAGE_TYPE_FEEDBACK                                  = 1;
    public static final int         PAGE_TYPE_CONTACT_SUPPORT                           = 2;
}
