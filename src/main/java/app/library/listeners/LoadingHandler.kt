/*
 * Callback that applies a Boolean loading flag: kind 0 sets a HomeContentsFragment's
 * pull-to-refresh spinner, and any other kind shows or hides the MainActivity loading view.
 */
package app.library.listeners

import com.telvatix.elibrary.android.features.main.MainActivity

class LoadingHandler(val id: Any, val kind: Int) :
    Function1<Boolean?, Unit> {
    override fun invoke(p1: Boolean?) {
        when (kind) {
            0 -> {
                val binding = (id as HomeContentsFragment).binding!!
                // A null flag throws NullPointerException here.
                binding.refreshLayout.isRefreshing = p1!!
            }
            else -> {
                // A null flag throws NullPointerException here too.
                val isLoading = p1!!
                val activity = id as MainActivity
                if (isLoading) {
                    activity.showLoading()
                } else activity.hideLoading()
            }
        }
    }
}
