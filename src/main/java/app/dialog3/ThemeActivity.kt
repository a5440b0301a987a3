package app.dialog3

import app.ui.isDarkMode
import com.telvatix.components.android.base.BaseActivity
import com.telvatix.elibrary.android.R

/**
 * The base of the app's themed screens: BaseActivity's theme, colours and status bar handling
 * under the name these screens extend.
 */
abstract class ThemeActivity : BaseActivity() {

    /**
     * The app logo for the current theme: the dark-theme logo in dark mode, else the normal one.
     */
    fun getAppLogoResId(): Int = if (isDarkMode()) R.drawable.logo_dark_theme else R.drawable.logo
}
