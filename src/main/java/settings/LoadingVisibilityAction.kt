package settings

import android.view.View
import androidx.lifecycle.Observer

/** Shows the loading overlay while a library check-in request runs. */
class LoadingVisibilityAction(private val fragment: SettingsFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if (fragment.view == null) return
        fragment.binding.loadingView.visibility = if (value == true) View.VISIBLE else View.GONE
    }
}
