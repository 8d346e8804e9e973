/*
 * Pairs each encryption level with an integer code for a config API, a display string fetched once
 * in the constructor, and a list position. The static methods translate between code, name and
 * position by scanning values() in declaration order. A miss gives null or -1.
 */
package com.zendavel.qvpn.vpn;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.utils.ResUtils;

public enum EncryptionTypeEnum {

    /**
     * Here the config code and the position are equal for every constant, so code 1 maps to
     * position 1 (MEDIUM).
     */
    NONE(0, R.string.encryption_display_string_none,0),
    MEDIUM(1,R.string.encryption_display_string_medium,1),
    HIGH(2,R.string.encryption_display_string_high,2);

    private final int mConfigApiEncryptionType;
    private final String mString;
    private final int mPosition;

    EncryptionTypeEnum(int configApiEncryptionType, int stringId,int position)
    {
        mConfigApiEncryptionType = configApiEncryptionType;
        mString = ResUtils.getString(stringId);
        mPosition = position;

    }

    public int getConfigApiEncryptionType() {
        return mConfigApiEncryptionType;
    }

    public String getEncryptionDisplayString() {
        return mString;
    }

    public int getEncryptionPosition(){
        return mPosition;
    }

    /**
     * This loop has no early return and keeps scanning after a hit, so the last match wins.
     * Positions are unique, so at most one constant matches, and an unmatched position leaves
     * null.
     */
    public static String getEncryptionNameFromPosition(int position){
        String enctName = null;
        for (EncryptionTypeEnum encryptionType : EncryptionTypeEnum.values()){
            if(encryptionType.getEncryptionPosition()==position){
                enctName = encryptionType.getEncryptionDisplayString();
            }
        }
        return enctName;
    }
    /**
     * Comparison is exact and case-sensitive against the stored display string. Null or unknown
     * text returns -1.
     */
    public static int getEncConfigFromName(String enctName){
        for (EncryptionTypeEnum encryptionType: EncryptionTypeEnum.values()){
            if(encryptionType.mString.equals(enctName)){
                return encryptionType.getConfigApiEncryptionType();
            }
        }
        return -1;
    }

    public static String getEncNameFromType(int encType){
        for (EncryptionTypeEnum encryptionType:EncryptionTypeEnum.values()){
            if(encryptionType.getConfigApiEncryptionType() == encType){
                return encryptionType.mString;
            }
        }
        return null;
    }

    /**
     * Example: code 2 finds HIGH and returns 2, and code 5 returns -1.
     */
    public static int getEncPosFromType(int encType){
        for (EncryptionTypeEnum encryptionType:EncryptionTypeEnum.values()){
            if(encryptionType.getConfigApiEncryptionType() == encType){
                return encryptionType.getEncryptionPosition();
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        return mString;
    }

    public static EncryptionTypeEnum getDefaultSelection(){
        return MEDIUM;
    }
}
