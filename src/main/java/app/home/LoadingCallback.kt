/*
 * Routes a loading value to one of four screens chosen by variant: the ContentListFragment refresh
 * spinner, the MainActivity loading indicator, the CatalogContentsActivity refresher, or the
 * PodcastDetailsActivity loading view. argument must be of the type the variant expects, or the
 * cast fails.
 */
package app.home

import android.view.View
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.features.main.MainActivity

internal class LoadingCallback(
    private val argument: Any,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(arg1: Any?) {
        when (variant) {
            0 -> {
                val value2 = arg1 as Boolean
                value2.let {
                    argument as ContentListFragment
                    argument.binding!!.refreshLayout.isRefreshing = it
                }
            }
            1 -> {
                val value2 = arg1 as Boolean
                value2.let {
                    argument as MainActivity
                    when (it) {
                        true -> argument.showLoading()
                        false -> argument.hideLoading()
                    }
                }
            }
            2 -> {
                // Only this variant accepts null, and it treats null like false, stopping the
                // refresher.
                val value2 = arg1 as Boolean?
                value2.let {
                    if (it == true) {
                        argument as CatalogContentsActivity
                        argument.let {
                            argument.binding.refresher.isRefreshing = true
                        }
                    } else {
                        argument as CatalogContentsActivity
                        argument.let {
                            argument.binding.refresher.isRefreshing = false
                        }
                    }
                }
            }
            else -> {
                val value2 = arg1 as Boolean
                value2.let {
                    argument as PodcastDetailsActivity
                    when (value2) {
                        // Showing sets the view visible directly, while hiding goes through
                        // hideProgress.
                        true -> { argument.binding.loadingView.visibility = View.VISIBLE }
                        else -> { argument.hideProgress() }
                    }
                }
            }
        }
    }
}
