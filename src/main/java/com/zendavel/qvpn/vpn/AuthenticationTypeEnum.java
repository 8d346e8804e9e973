/*
 * Maps each authentication option to three values: an integer code used by a config API, a display
 * string looked up once per constant in the constructor, and a list position. The static lookups
 * convert between these by scanning values() in declaration order, and return null or -1 when
 * nothing matches.
 */
package com.zendavel.qvpn.vpn;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;

public enum AuthenticationTypeEnum {

    /**
     * Declaration order is not position order: MS_CHAP_V2 is declared first with position 0 and
     * config code 2, and PAP has code 1 but position 2.
     */
    MS_CHAP_V2(2,R.string.authentication_display_string_ms_chap_v2,0),
    MS_CHAP(3,R.string.authentication_display_string_ms_chap,1),
    PAP(1,R.string.authentication_display_string_pap,2),
    CHAP(4,R.string.authentication_display_string_chap,3);

    private final int mConfigApiAuthType;
    private final String mString;
    private final int mPosition;

    AuthenticationTypeEnum(int configApiAuthType,int stringId,int position)
    {
        mConfigApiAuthType = configApiAuthType;
        // The string is fetched once and kept in a final field, and the name-based lookups below
        // compare against this stored text.
        mString = ResUtils.getString(stringId);
        mPosition = position;
    }

    public int getConfigApiAuthType() {
        return mConfigApiAuthType;
    }

    public String getAuthenticationDisplayString()
    {
        return mString;
    }

    public int getAuthPosition(){
        return mPosition;
    }

    /**
     * Example: position 2 yields PAP's display string, and a position outside 0 to 3 yields null.
     */
    public static String getAuthNameFromPosition(int position){
        for (AuthenticationTypeEnum authenticationType:AuthenticationTypeEnum.values()){
            if(authenticationType.getAuthPosition() == position){
               return authenticationType.getAuthenticationDisplayString();
            }
        }
        return null;
    }

    /**
     * Matching uses exact, case-sensitive equality with the stored display text, so MS_CHAP's
     * string returns 3. A null argument falls through to -1 because equals(null) is false.
     */
    public static int getAuthConfigFromName(String authType){
        for (AuthenticationTypeEnum authenticationType:AuthenticationTypeEnum.values()){
            if(authenticationType.mString.equals(authType)){
                return authenticationType.getConfigApiAuthType();
            }
        }
        return -1;
    }

    public static String getAuthNameFromType(int authType){
        for (AuthenticationTypeEnum authenticationType:AuthenticationTypeEnum.values()){
            if(authenticationType.getConfigApiAuthType() == authType){
                return authenticationType.mString;
            }
        }
        return null;
    }

    /**
     * Example: code 4 finds CHAP and returns position 3, and an unknown code returns -1.
     */
    public static int getAuthPosFromType(int authType){
        for (AuthenticationTypeEnum authenticationType:AuthenticationTypeEnum.values()){
            if(authenticationType.getConfigApiAuthType() == authType){
                return authenticationType.getAuthPosition();
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        return mString;
    }

    public static AuthenticationTypeEnum getDefaultSelection(){
        return MS_CHAP_V2;
    }
}
