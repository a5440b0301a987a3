package app.sets.ui

import android.view.View
import androidx.activity.ComponentActivity

/**
 * The toolbar's back button of a sets screen: does what the system back does there (the screen's
 * back callback closes it with its transition). kind is kept for the caller's signature.
 */
class BackClickListener(private val activity: ComponentActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
