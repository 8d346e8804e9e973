/*
 * Compares version strings by reducing each to up to three dot-separated numeric parts, turning
 * the dots into zeros and comparing the resulting integers. Two extractors feed this: the NAS one
 * keeps only the parts present and drops letters per part, while the app one strips letters from
 * the whole string and pads missing parts with "0". The boolean checks and the int compares run
 * the same reduce-then-compare path, and failures are logged through DebugLog and turned into
 * false or -2 rather than thrown.
 */
package com.lanmetro.common.library.util;

import com.lanmetro.debugtools.DebugLog;

public class QCL_FirmwareParserUtil {

	/* is BiggerOrEqualThanFW */
	public static boolean validNASFWversion(String fw_version_check, String fw_version_now){
		// Mode 0 means the current version must be greater than or equal to the check version.
		return validNASFWversion(fw_version_check, fw_version_now, 0);
	}
	/* is BiggerThanFW */
	public static boolean isBiggerThanFWVersion(String fw_version_check, String fw_version_now){
		// Mode 1 requires strictly greater, so equal versions return false here.
		return validNASFWversion(fw_version_check, fw_version_now, 1);
	}
	/**
	 * Modes other than 0 and 1 leave isValid false.
	 */
	private static boolean validNASFWversion(String fw_version_check, String fw_version_now, int mode){
		boolean isValid=false;
		try{
			fw_version_check = extractNumericNASFirmwareVersion(fw_version_check);
			fw_version_now = extractNumericNASFirmwareVersion(fw_version_now);
			// An empty extraction comes from a null or empty input, or from a first part that
			// fails to parse, and yields false without comparing.
			if(fw_version_check.equals("") || fw_version_now.equals("")){
				isValid=false;
			}else{
				// Example: "4.3.0" becomes "40300" and "4.2.1" becomes "40201", so 40300 >= 40201
				// and the check passes.
				fw_version_check = fw_version_check.replace(".", "0");
				fw_version_now = fw_version_now.replace(".", "0");
				// A digit string too long for int makes Integer.valueOf throw, and the catch turns
				// that into false.
				int version_check = Integer.valueOf(fw_version_check);
				int version_now = Integer.valueOf(fw_version_now);
				if(mode==0){//bigger than or equal
					if(version_now >= version_check){
						isValid=true;
					}
				}else if(mode==1){//bigger than
					if(version_now > version_check){
						isValid=true;
					}
				}
			}
		}catch(Exception e){
			DebugLog.log(e);
		}
		return isValid;
	}
    /**
     * Only the first three parts are kept, so "4.3.0.2301" gives "4.3.0"; letters are removed per
     * part, so "4.3.0b" gives "4.3.0".
     */
    public static String extractNumericNASFirmwareVersion(String version){
    	String result="";
    	try{
    		if(version != null && !version.isEmpty()){
	    		String versionArr[] = version.split("\\.");
				for(int i = 0; i<3; i++){
					String rx = "[a-zA-Z]";
					// Fewer than three parts are not padded: "4.2" gives "4.2." because the dot
					// after index 1 is still appended.
					if(i<versionArr.length){
				    	if(versionArr[i] != null){
				    		String num = versionArr[i].replaceAll(rx, "");
				    		// An all-letter part counts as 0 for this test but appends nothing,
				    		// leaving an empty slot between dots; a part with other characters
				    		// throws, and the text built so far is returned.
				    		if( Integer.valueOf(num.equals("") ? "0" : num)>-1 ){
				    			result+=num;
								if(i<2) result+=".";
				    		}
				    	}
					}
				}
    		}
    	}catch(Exception e){
    		DebugLog.log(e);
    	}
    	return result;
    }
    public static boolean validAPPversion(String fw_version_check, String fw_version_now){
		boolean isValid=false;
		try{
			// Uses the padding extractor, so "2.3" is read as "2.3.0" and compares as 20300.
			fw_version_check 	= extractNumericToThreeVersion(fw_version_check);
			fw_version_now 		= extractNumericToThreeVersion(fw_version_now);
			if(fw_version_check.equals("") || fw_version_now.equals("")){
				isValid=false;
			}else{
				fw_version_check 	= fw_version_check.replace(".", "0");
				fw_version_now 		= fw_version_now.replace(".", "0");
				int version_check 	= Integer.valueOf(fw_version_check);
				int version_now 	= Integer.valueOf(fw_version_now);
				if(version_now >= version_check){
					isValid=true;
				}
			}
		}catch(Exception e){
			DebugLog.log(e);
		}
		return isValid;
	}

    /**
     * @param fw_version_check : version to be checked
     * @param fw_version_now : version of current APP
     * @return
     * -2: extract fail version.
     * -1: current version < check version.
     *  0: current version == check version.
     *  1: current version > check version.
     */
    public static int compareAPPversion(String fw_version_check, String fw_version_now)
    {
        try
        {
            int ret = -2;
            fw_version_check    = extractNumericToThreeVersion(fw_version_check);
            fw_version_now      = extractNumericToThreeVersion(fw_version_now);

            DebugLog.log("extracted Check APP version: " + fw_version_check);
            DebugLog.log("extracted current APP version: " + fw_version_now);
            // This -2 and the one after the catch both mean no comparison was made.
            if(fw_version_check.equals("") || fw_version_now.equals(""))
            {
                ret = -2;
            }
            else
            {
                fw_version_check    = fw_version_check.replace(".", "0");
                fw_version_now      = fw_version_now.replace(".", "0");
                int version_check   = Integer.valueOf(fw_version_check);
                int version_now     = Integer.valueOf(fw_version_now);

                // Example: check "2.3.1", current "2.3.0": 20300 < 20301 gives -1.
                if(version_now < version_check){
                    ret = -1;
                }
                else if(version_now > version_check)
                {
                    ret = 1;
                }
                else
                {
                    ret = 0;
                }
            }

            return ret;
        }catch(Exception e){
            DebugLog.log(e);
        }
        return -2;
    }


    /**
     * Letters are stripped before splitting, then missing parts are filled with "0", so "v2.3"
     * gives "2.3.0"; an empty part as in "2..1" makes Integer.valueOf throw, and the partial
     * result "2." is returned.
     */
    private static String extractNumericToThreeVersion(String version){
    	String result="";
    	try{
    		if(version != null && !version.equals("")){
	    		String versionArr[] = version.replaceAll("[a-zA-Z]", "").split("\\.");
				for(int i = 0; i<3; i++){
					if(i<versionArr.length){
						// A negative part such as "-1" fails this test and is skipped along with
						// its dot.
						if(Integer.valueOf(versionArr[i])>-1){
							result+=versionArr[i];
							if(i<2) result+=".";
						}
					}else{
						result+="0";
						if(i<2) result+=".";
					}
				}
    		}
    	}catch(Exception e){
    		DebugLog.log(e);
    	}
		return result;
    }

    /**
     * @param fwVersionTarget : check version
     * @param fwVersionNow : current version
     * @return
     * -2 Invalid format
     * -1 Current version smaller check version
     * 0 Current version equal check version
     * 1 Current version bigger check version
     */
    public static int compareNASFWversion(String fwVersionTarget, String fwVersionNow)
    {
        try
        {
            int ret = -2;
            // Uses the non-padding NAS extractor, so both inputs need all three parts to be
            // compared on the same scale.
            fwVersionTarget = extractNumericNASFirmwareVersion(fwVersionTarget);
            fwVersionNow = extractNumericNASFirmwareVersion(fwVersionNow);

            DebugLog.log("extracted Check FW: " + fwVersionTarget);
            DebugLog.log("extracted Nas FW: " + fwVersionNow);
            if(fwVersionTarget.equals("") || fwVersionNow.equals(""))
            {
                ret = -2;
            }
            else
            {
                fwVersionTarget = fwVersionTarget.replace(".", "0");
                fwVersionNow = fwVersionNow.replace(".", "0");
                int version_check = Integer.valueOf(fwVersionTarget);
                int version_now = Integer.valueOf(fwVersionNow);
                // Example: target "4.3.0" (40300) against current "4.2.1" (40201) returns -1.
                if(version_now < version_check)
                {
                    ret = -1;
                }
                else if(version_now > version_check)
                {
                    ret = 1;
                }
                else
                {
                    ret = 0;
                }
            }

            return ret;
        }
        catch(Exception e)
        {
            DebugLog.log(e);
        }
        return -2;
    }
}
