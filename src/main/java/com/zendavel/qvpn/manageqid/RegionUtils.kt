/*
 * Keeps the user's region choice and a launch flag in a private SharedPreferences file and turns
 * them into values other code reads: a region number, a China check and rewritten links. Regions
 * are the integers 0 for global and 1 for China; getRegionNumber maps a text name to them, and the
 * read methods fall back to global when the context is null, the key is absent or reading throws.
 * A separate flag under region_second_launch is set to 1 or 0 by two setters and read by
 * isRegionFirstLaunch. getLanguageString maps the default locale to a language code used in help
 * links.
 */
package com.zendavel.qvpn.manageqid

import android.content.Context
import android.content.SharedPreferences

import java.util.Locale

open class RegionUtils {
    companion object {
        @JvmStatic
        val REGION_PAGE_TYPE = "QBU_REGION_TYPE"
        @JvmStatic
        val REGION_PAGE_TYPE_INIT = 1
        @JvmStatic
        val REGION_PAGE_TYPE_SETTING = 0
        val REGION_PREFERENCES_NAME = "QBU_REGION_PROPERTY"
        val REGION_PREFERENCE_KEY_SELECT = "region_select"
        val REGION_PREFERENCE_KEY_SECOND_LAUNCH = "region_second_launch"

        /**
         * These values double as positions in the region dialog's list, with global first.
         */
        val REGION_GLOBAL = 0
        val REGION_CHINA = 1

        fun getLanguageString(): String{
            var fload = ""
            var lang = "ENG"
            var country = ""
            // The country is only read once the language was read successfully
            try {
                lang = Locale.getDefault().language
                country = Locale.getDefault().country
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Chinese splits by country: an empty country or TW gives zh-tw, HK gives zh-hk, and
            // any other, such as CN or SG, gives zh-cn.
            if(lang.equals("zh", true)){
                fload = if(country.isEmpty() || country.equals("tw", true)){
                    "zh-tw"
                } else if(country.equals("hk",true)){
                    "zh-hk"
                }
                else{
                    "zh-cn"
                }
            } else if(lang.equals("ja", true)){
                fload = "ja-jp"
            } else if(lang.equals("de", true)){
                // Apart from Chinese, each language maps to one fixed code whatever the country,
                // so a de_AT locale still yields de-de.
                fload = "de-de"
            } else if(lang.equals("es", true)){
                fload = "es-es"
            } else if(lang.equals("pl", true)){
                fload = "pl-pl"
            } else if(lang.equals("nl", true)){
                fload = "nl-nl"
            } else if(lang.equals("cs", true)){
                fload = "cs-cz"
            } else if(lang.equals("it", true)){
                fload = "it-it"
            } else if(lang.equals("pt", true)){
                fload = "pt-pt"
            } else if(lang.equals("fr", true)){
                fload = "fr-fr"
            } else if(lang.equals("ko", true)){
                fload = "ko-kr"
            } else if(lang.equals("sv", true)){
                fload = "sv-se"
            } else if(lang.equals("es", true)){
                fload = "en-us"
            }
            else{
                // Any language not listed, including the ENG value kept when reading the locale
                // throws, ends up as en.
                fload = "en"
            }

            return fload
        }

        @JvmStatic
        fun getRegionNumber(regionString: String?): Int {
            // Null, empty and unrecognized names all stay global; matching ignores case, so both
            // China and CHINA give 1.
            var num = REGION_GLOBAL
            regionString?.let {
                if(it.isNotEmpty()){
                    if(it.equals("global", true)){
                        num = REGION_GLOBAL
                    }
                    else if(it.equals("china", true)){
                        num = REGION_CHINA
                    }
                }
            }

            return num
        }

        fun isChinaByRegionNumber(regionNumber: Int): Boolean {
            return regionNumber == REGION_CHINA
        }

        @JvmStatic
        fun getLinkTransfer(context: Context?, input: String): String {
            // A null context leaves the input unchanged.
            var output = input
            context?.let {
                if(isInChina(it)){
                    // Every occurrence of .com in the string is replaced, not only the one in the
                    // host name.
                    output = input.replace(".com", ".cn")
                }
            }

            return output
        }

        @JvmStatic
        fun isInChina(context: Context): Boolean{
            return getCurrenttSelectRegionFromDB(context) == REGION_CHINA
        }

        fun getCurrenttSelectRegionFromDB(context: Context?): Int{
            var preferences: SharedPreferences?
            var preferenceKeyAlreadyCheck: Int?
            var num: Int = REGION_GLOBAL
            context?.let {
                try {
                    preferences = it.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE)
                    preferences?.let {
                        // A missing key gives REGION_GLOBAL; the stored value is returned as is,
                        // without checking that it is 0 or 1.
                        preferenceKeyAlreadyCheck = it.getInt(REGION_PREFERENCE_KEY_SELECT, REGION_GLOBAL)
                        preferenceKeyAlreadyCheck?.let{ p ->
                            num = p
                        }
                    }
                }catch (e: Exception){
                    // A failed read, for instance when a value of another type sits under the key,
                    // is printed and the method returns global.
                    e.printStackTrace()
                }
            }

            return num
        }

        @JvmStatic
        fun isRegionFirstLaunch(context: Context): Boolean
        {
            var preferences: SharedPreferences
            var preferenceKeyAlreadyCheck: Int

            try {
                preferences = context.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE)

                preferenceKeyAlreadyCheck = preferences.getInt(REGION_PREFERENCE_KEY_SECOND_LAUNCH, 0)
                // True while the flag is absent or 0, so the first launch lasts until
                // setAlreadyCheckRegion writes 1; setNoCheckRegion writes 0 and makes this true
                // again.
                return preferenceKeyAlreadyCheck == 0
            }catch (e: Exception){
                e.printStackTrace()
            }

            // Reached only when reading throws, so a failed read counts as not the first launch.
            return false
        }

        @JvmStatic
        fun setNoCheckRegion(context: Context?) {
            context?.let {
                try{
                    val preferenceKeyAlreadyCheck = 0
                    val preferences = it.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE)
                    // commit writes before returning, and its boolean result is ignored.
                    preferences.edit().putInt(REGION_PREFERENCE_KEY_SECOND_LAUNCH, preferenceKeyAlreadyCheck).commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun setAlreadyCheckRegion(context: Context?){
            context?.let {
                try{
                    val preferenceKeyAlreadyCheck = 1
                    val preferences = it.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE)
                    preferences.edit().putInt(REGION_PREFERENCE_KEY_SECOND_LAUNCH, preferenceKeyAlreadyCheck).commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun setCurrentSelectRegionToDB(context: Context?, select: Int){
            context?.let {
                try{
                    val preferenceKeyAlreadyCheck = select
                    val preferences = it.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE)
                    // The value is stored without a range check; getCurrenttSelectRegionFromDB
                    // later hands it back as the region number.
                    preferences.edit().putInt(REGION_PREFERENCE_KEY_SELECT, preferenceKeyAlreadyCheck).commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
