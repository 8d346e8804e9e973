/*
 * Maps the three theme indexes to AppCompat night modes and stores the chosen index in shared
 * preferences under a single key, defaulting to dark when none is saved. Saving with
 * setSelectedThemeIndex and applying with applyTheme are separate calls, so storing an index alone
 * does not change the current mode.
 */
package com.zendavel.qvpn.settings.general

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.zendavel.storage.sharedpreferences.SharedPrefManager

class ThemeHelper {
    companion object {
        const val DEFAULT_MODE_INDEX = 0
        const val LIGHT_MODE_INDEX = 1
        const val DARK_MODE_INDEX = 2

        @JvmStatic
        fun applyTheme(themeIndex: Int) {
            when (themeIndex) {
                DARK_MODE_INDEX -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                LIGHT_MODE_INDEX -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }

        @JvmStatic
        fun getSelectedThemeIndex(context: Context): Int {
            return SharedPrefManager.getPreferenceValue(context, "PREFERENCE_THEME_SETTINGS", DARK_MODE_INDEX)
        }

        @JvmStatic
        fun setSelectedThemeIndex(context: Context, themeIndex: Int){
            SharedPrefManager.setPreferenceValue(context, "PREFERENCE_THEME_SETTINGS", themeIndex)
        }
    }
}
