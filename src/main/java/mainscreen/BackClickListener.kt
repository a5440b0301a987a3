package mainscreen

import android.view.View
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * The back icon: goes back as the back button does.
 */
class BackClickListener(private val activity: MainActivity, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
