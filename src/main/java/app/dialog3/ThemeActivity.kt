package app.dialog3

import com.telvatix.components.android.base.BaseActivity

/**
 * The base of the app's themed screens: BaseActivity's theme, colours and status bar handling
 * under the name these screens extend.
 */
abstract class ThemeActivity : BaseActivity()
