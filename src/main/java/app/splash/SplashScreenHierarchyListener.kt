/*
 * Watches the decor view for a SplashScreenView child. When one is added, it computes system
 * window insets from the root view against empty insets. It then removes itself from the decor
 * view, so it handles only the first splash view.
 */
package app.splash

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import androidx.appcompat.app.AppCompatActivity

class SplashScreenHierarchyListener(
    val owner: SplashScreenController.Api31SplashScreenImpl, val activity: AppCompatActivity
) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        if (child is SplashScreenView) {
            val emptyInsets: WindowInsets = WindowInsets.Builder().build()
            // This Rect covers the whole Int range and is passed in as the output for local
            // insets.
            val outLocalInsets = Rect(
                Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE
            )
            val neededInsets = child.getRootView()
                .computeSystemWindowInsets(emptyInsets, outLocalInsets)
            // The computed insets are evaluated but not used further.
            if (neededInsets === emptyInsets) {
                outLocalInsets.isEmpty
            }
            val decorView = activity.window.decorView as ViewGroup
            // After this, the decor view no longer sends hierarchy changes to this listener.
            decorView.setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}
