/*
 * Settings screen where the user picks a device, light or dark theme. Tapping one of the three
 * rows only changes the pending index and moves the tick icon. ThemeHelper saves and applies the
 * choice only when the apply button is pressed. The pending index starts from the saved value read
 * in onCreate, and initUI runs after that read so the ticks match the stored choice.
 */
package com.zendavel.qvpn.settings.general

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zendavel.qvpn.R
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener
import com.zendavel.qvpn.core.ui.activity.TopBarActivity

class AppearanceSettings : TopBarActivity() {
    private lateinit var mTvUseDeviceTheme: TextView
    private lateinit var mTvLightTheme: TextView
    private lateinit var mTvDarkTheme: TextView
    /**
     * Dark until onCreate loads the stored index; ThemeHelper uses the same dark default when
     * nothing is stored.
     */
    private var mSelectedThemeIndex = ThemeHelper.DARK_MODE_INDEX

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithToolbar(R.layout.activity_appearance_settings)
        setLeftIcon(R.drawable.left_arrow, BackIconClickListener.newInstance(this))
        updateTitle(R.string.str_appearance)

        mSelectedThemeIndex = ThemeHelper.getSelectedThemeIndex(this)
        initUI()
    }

    private fun initUI() {
        // The follow-device row is shown only on API 29 (Android Q) and later; on older versions
        // only light and dark can be tapped.
        findViewById<LinearLayout>(R.id.ll_use_device_theme).visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) View.VISIBLE else View.GONE

        mTvUseDeviceTheme = findViewById(R.id.tv_use_device_theme)
        mTvLightTheme = findViewById(R.id.tv_light_theme)
        mTvDarkTheme = findViewById(R.id.tv_dark_theme)

        mTvUseDeviceTheme.setOnClickListener(themeClickListener)
        mTvLightTheme.setOnClickListener(themeClickListener)
        mTvDarkTheme.setOnClickListener(themeClickListener)
        findViewById<Button>(R.id.btn_apply).setOnClickListener { setAppearanceTheme() }
        updateSelectedTextView()
    }

    /**
     * This property initializer runs during construction, so the listener is already set when
     * onCreate reaches initUI, even though it is declared after initUI.
     */
    private val themeClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.tv_use_device_theme -> mSelectedThemeIndex = ThemeHelper.DEFAULT_MODE_INDEX
            R.id.tv_light_theme -> mSelectedThemeIndex = ThemeHelper.LIGHT_MODE_INDEX
            R.id.tv_dark_theme -> mSelectedThemeIndex = ThemeHelper.DARK_MODE_INDEX
        }
        updateSelectedTextView()
    }

    private fun updateSelectedTextView(){
        // Each row gets the tick as its right-hand drawable only when its index matches; passing 0
        // removes the drawable.
        mTvUseDeviceTheme.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                if (mSelectedThemeIndex == ThemeHelper.DEFAULT_MODE_INDEX) R.drawable.tick else 0, 0)

        mTvLightTheme.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                if (mSelectedThemeIndex == ThemeHelper.LIGHT_MODE_INDEX) R.drawable.tick else 0, 0)

        mTvDarkTheme.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                if (mSelectedThemeIndex == ThemeHelper.DARK_MODE_INDEX) R.drawable.tick else 0, 0)
    }

    private fun setAppearanceTheme() {
        ThemeHelper.setSelectedThemeIndex(this, mSelectedThemeIndex)
        ThemeHelper.applyTheme(mSelectedThemeIndex)
    }
}
