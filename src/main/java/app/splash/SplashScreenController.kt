/*
 * Picks a splash screen implementation by API level when the controller is built, and exposes it
 * as impl. The base version resolves theme attributes, then switches the activity to the theme
 * resolved in applyThemeAttr. Its setKeepOnScreenCondition adds a pre-draw listener to the content
 * view. That listener blocks drawing while the condition holds and removes itself once the
 * condition is false. The API 31 version only swaps the theme and hands off to a hierarchy
 * listener on the decor view. It also replaces its earlier pre-draw listener when the condition is
 * set again.
 */
package app.splash

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity

@SuppressLint("CustomSplashScreen")
class SplashScreenController(activity: AppCompatActivity) {

    /**
     * impl is chosen once. SDK_INT at or above S (API 31) gives Api31SplashScreenImpl.
     */
    val impl: BaseSplashScreenImpl =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            Api31SplashScreenImpl(activity)
        else BaseSplashScreenImpl(activity))

    /**
     * The condition is checked on every pre-draw pass until it first returns false.
     */
    fun interface KeepOnScreenCondition {
        fun shouldKeepOnScreen(): Boolean
    }

    open class BaseSplashScreenImpl(val activity: AppCompatActivity) {
        /**
         * Keeps nothing on screen until setKeepOnScreenCondition replaces it.
         */
        @JvmField
        var keepOnScreenCondition: KeepOnScreenCondition = KeepOnScreenCondition { false }

        open fun applyTheme() {
            TypedValue().let { typedValue ->
                val theme = activity.theme
                // Splash attributes are resolved, but only the post-splash theme is applied.
                theme.resolveAttribute(2130970041, typedValue, true)
                if (theme.resolveAttribute(2130970039, typedValue, true)) {
                    theme.getDrawable(typedValue.resourceId)
                }
                theme.resolveAttribute(2130969743, typedValue, true)
                // The same TypedValue is reused here, and applyThemeAttr overwrites it.
                applyThemeAttr(theme, typedValue)
            }
        }

        /**
         * Each call here adds another listener without removing earlier ones. Every listener reads
         * the field, so all of them follow the latest condition.
         */
        open fun setKeepOnScreenCondition(keepOnScreenCondition: KeepOnScreenCondition) {
            this.keepOnScreenCondition = keepOnScreenCondition
            val content: View = activity.findViewById(android.R.id.content)
            val observer = content.viewTreeObserver
            val listener: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Returning false cancels this draw pass, so the frame is skipped and the
                    // check runs again on the next pass.
                    return if (this@BaseSplashScreenImpl.keepOnScreenCondition.shouldKeepOnScreen()) {
                        false
                    } else {
                        // The observer is fetched again instead of reusing the captured one,
                        // because a view's ViewTreeObserver can be replaced and the old one stops
                        // being alive.
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        true
                    }
                }
            }
            observer.addOnPreDrawListener(listener)
        }

        fun applyThemeAttr(theme: Resources.Theme, typedValue: TypedValue) {
            // The theme changes only if the attribute resolves to a nonzero resource id, since 0
            // means no resource.
            if (theme.resolveAttribute(2130969606, typedValue, true)) {
                val resId = typedValue.resourceId
                if (resId != 0) {
                    activity.setTheme(resId)
                }
            }
        }
    }

    class Api31SplashScreenImpl(activity: AppCompatActivity) :
        BaseSplashScreenImpl(activity) {
        /**
         * This reference is kept so a later setKeepOnScreenCondition call can remove the listener
         * it replaces.
         */
        var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
        val hierarchyListener = SplashScreenHierarchyListener(this, activity)

        override fun applyTheme() {
            val theme = activity.theme
            val outValue = TypedValue()
            applyThemeAttr(theme, outValue)
            val decorView = activity.window.decorView as ViewGroup
            // This lets SplashScreenHierarchyListener react when a SplashScreenView is added to
            // the decor view.
            decorView.setOnHierarchyChangeListener(hierarchyListener)
        }

        override fun setKeepOnScreenCondition(keepOnScreenCondition: KeepOnScreenCondition) {
            this.keepOnScreenCondition = keepOnScreenCondition
            val content: View = activity.findViewById(android.R.id.content)
            val observer = content.viewTreeObserver
            // Calling removeOnPreDrawListener on an observer that is no longer alive throws
            // IllegalStateException, so the removal runs only when the observer is alive.
            if (preDrawListener != null && observer.isAlive) {
                observer.removeOnPreDrawListener(preDrawListener)
            }
            preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    return if (this@Api31SplashScreenImpl.keepOnScreenCondition.shouldKeepOnScreen()) {
                        false
                    } else {
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        true
                    }
                }
            }
            observer.addOnPreDrawListener(preDrawListener)
        }
    }

}
