/*
 * Supplies the base license screen with two lists of numeric ids, common modules and app licenses,
 * which QBU_LicenseMain resolves into entries.
 */
package com.zendavel.qvpn.about;

import com.lanmetro.base.ui.activity.license.QBU_LicenseMain;

public class LicenseDeclareActivity extends QBU_LicenseMain {
    @Override
    protected int[] getCommonModuleList() {
        return new int[]{1002, 1003, 1005, 1006, 1007, 1008, 1009, 1012, 1013, 1016, 1019};
    }

    @Override
    protected int[] getAppLicenseList() {
        return new int[]{3032, 3011, 3007, 3013, 3000, 3003, 3021, 3010, 3022, 3030, 3053, 3054, 3055, 3063, 3064, 3056,
                3057, 3066, 3058, 3059, 3023, 3060, 3044, 3061, 3062, 3065};
    }
}
