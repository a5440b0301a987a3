package base

import app.dialog3.ThemeActivity

/**
 * The base of the main screen: the app's themed activity (theme colours, app update check,
 * content action defaults).
 */
abstract class ActivityBase : ThemeActivity()
