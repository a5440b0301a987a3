package app.main

import com.telvatix.elibrary.android.features.main.MainActivity
import java.io.Serializable

/**
 * Reloads the main screen from scratch (MainActivity.restartMain), on its home tab. Serializable
 * so it can ride in app.activity.SwitchableLambda.
 */
class RefreshMainAction(private val activity: MainActivity) : () -> Unit, Serializable {
    override fun invoke() {
        activity.restartMain(false)
    }
}
