/*
 * Stores the user's region choice and a flag for whether the region prompt has been shown, both in
 * a private preferences file. It turns the stored number into labels, link domains and a China
 * check. Every reader goes through getCurrenttSelectRegionFromDB, which falls back to
 * REGION_GLOBAL for a null context, a missing key or a read error. Saving a new region also calls
 * QCL_QNAPCommonResource.updateMyqnapcloudDefString.
 */
package com.lanmetro.common.library.startupwizard;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanmetro.common.library.util.QCL_QNAPCommonResource;

public class QCL_RegionUtil {
    public static final String REGION_PREFERENCES_NAME = "QBU_REGION_PROPERTY";
    public static final String REGION_PREFERENCE_KEY_SECOND_LAUNCH = "region_second_launch";
    public static final String REGION_PREFERENCE_KEY_SELECT = "region_select";
    public static final int REGION_PAGE_TYPE_SETTING = 0;
    public static final int REGION_PAGE_TYPE_INIT = 1;
    public static final String REGION_PAGE_TYPE = "QBU_REGION_TYPE";
    public static final String STRING_REGION_GLOBAL_UPPERCASE = "GLOBAL";
    public static final String STRING_REGION_CHINA_UPPERCASE = "CHINA";
    /**
     * Numbers stored under REGION_PREFERENCE_KEY_SELECT. The readers below compare only against
     * REGION_CHINA, so any other stored number behaves as global.
     */
    public static final int REGION_GLOBAL = 0;
    public static final int REGION_CHINA = 1;

    /**
     * Comparison ignores case, so "china" gives 1. Null, empty and unknown names all give 0.
     */
    public static int getRegionNumber(String region){
        if(region == null || region.isEmpty())
            return REGION_GLOBAL;

        if(region.equalsIgnoreCase(STRING_REGION_GLOBAL_UPPERCASE))
            return REGION_GLOBAL;

        if(region.equalsIgnoreCase(STRING_REGION_CHINA_UPPERCASE))
            return REGION_CHINA;

        return REGION_GLOBAL;
    }

    public static boolean isChinaByRegionNumber(int region){
        return region == REGION_CHINA ? true : false;
    }

    /**
     * When the stored region is China, replaces every ".com" in the link, not only the top-level
     * domain. Otherwise the link comes back unchanged, and it is also unchanged for a null
     * context.
     */
    public static String getLinkTransfer(Context context, String link){
        // if its china country user, change domain from .com to .cn
        if(context != null && isInChina(context)){
            link = link.replace(".com", ".cn");
        }
        return link;
    }

    public static boolean isInChina(Context context) {
        int region = getCurrenttSelectRegionFromDB(context);
        return region == REGION_CHINA? true : false;
    }

    public static String getCurrentRegion(Context context) {
        String region;
        int select_region = getCurrenttSelectRegionFromDB(context);
        if(select_region == REGION_CHINA){
            region = "China";
        }
        else {
            region = "Global";
        }
        return region;
    }

    public static int getCurrenttSelectRegionFromDB(Context context) {
        int region = REGION_GLOBAL;
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE);
                region = sharedPreferences.getInt(REGION_PREFERENCE_KEY_SELECT, region);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return region;
    }

    /**
     * Returns true until setAlreadyCheckRegion writes 1. A null context or a read failure returns
     * false, so a failure never triggers the prompt.
     */
    public static boolean isRegionFirstLaunch(Context context) {
        int firstUsed = 0;
        if (context == null) {
            return false;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE);
            firstUsed = sharedPreferences.getInt(REGION_PREFERENCE_KEY_SECOND_LAUNCH, firstUsed);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return firstUsed == 0;
    }

    public static void setAlreadyCheckRegion(Context context) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE);
                sharedPreferences.edit().putInt(REGION_PREFERENCE_KEY_SECOND_LAUNCH, 1).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void resetAlreadyCheckRegion(Context context) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE);
                sharedPreferences.edit().putInt(REGION_PREFERENCE_KEY_SECOND_LAUNCH, 0).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The refresh call sits outside the try, so it runs even if the write threw. Only a null
     * context skips it.
     */
    public static void setCurrentSelectRegionToDB(Context context, int region) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt(REGION_PREFERENCE_KEY_SELECT, region).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //update myQNAPcloud default string
        QCL_QNAPCommonResource.updateMyqnapcloudDefString(context);
    }
}
