/*
 * Shows the activity's refresh spinner only while loading is true; null or false hides it.
 */
package app.sets.ui

import com.telvatix.elibrary.android.features.sets.SetTypeActivity

class SetTypeLoadingObserver(private val activity: SetTypeActivity) : (Boolean?) -> Unit {
    override fun invoke(isLoading: Boolean?) {
        activity.binding.refreshLayout.isRefreshing = (isLoading == true)
    }
}
