/*
 * Decides whether any startup prompt still needs showing: it maps each action code to the region
 * or privacy first-launch check and returns at the first one still pending.
 */
package com.lanmetro.common.library.startupwizard;

import android.content.Context;

import java.util.ArrayList;

public class QCL_StartupWizardUtil {
    /**
     * Action codes accepted by isNewAction. The page-type constants are separate values and are
     * not inputs to it.
     */
    public static final int STARTUP_ACTION_REGION = 1;
    public static final int STARTUP_ACTION_PRIVACY_MYQNAPCLOUD = 2;
    public static final int STARTUP_ACTION_PRIVACY_CRASHREPORT = 3;
    public static final int STARTUP_PAGE_TYPE_REGION = 1;
    public static final int STARTUP_PAGE_TYPE_PRIVACY = 2;


    /**
     * Stops at the first pending action. A null context, null list or empty list gives false.
     */
    public static boolean hasNewActionConfirm(Context context, ArrayList<Integer> checkActionList){
        if(context == null || checkActionList == null || checkActionList.size() <= 0)
            return false;

        for(int index = 0; index < checkActionList.size(); ++index){
            if(isNewAction(context, checkActionList.get(index))){
                return true;
            }
        }

        return false;
    }

    /**
     * Codes not handled in the switch give false. A null context also gives false, because each
     * check it calls returns false for null.
     */
    public static boolean isNewAction(Context context, int mode){
        boolean needShowAction = false;
        switch (mode){
            case STARTUP_ACTION_REGION:{
                if( QCL_RegionUtil.isRegionFirstLaunch(context) == true){
                    return true;
                }
                break;
            }

            case STARTUP_ACTION_PRIVACY_MYQNAPCLOUD:{
                if(QCL_PrivacyUtil.isAmyPrivacyFirstLaunch(context, QCL_PrivacyUtil.FUNC_BIT_PRIVACY_MYQNAPCLOUD) == true){
                    return true;
                }
                break;
            }


            case STARTUP_ACTION_PRIVACY_CRASHREPORT:{
                if(QCL_PrivacyUtil.isAmyPrivacyFirstLaunch(context, QCL_PrivacyUtil.FUNC_BIT_PRIVACY_CRASHREPORT) == true){
                    return true;
                }
                break;
            }
        }

        return needShowAction;
    }



}
