/*
 * Integer keys that Fonts maps to the regular, bold and light typefaces.
 */
package com.zendavel.qvpn.core.ui.view.typeface;

public class FontTypefaces {
    public static final int sLatoRegular = 0;
    public static final int sLatoBold = 1;
    public static final int sLatoLight = 2;
}
