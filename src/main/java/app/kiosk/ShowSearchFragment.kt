package app.kiosk

import android.os.Bundle
import android.view.View
import app.filter.KioskSearchFragment
import com.telvatix.elibrary.android.features.kiosk.KioskActivity

/**
 * Switches the kiosk to the search screen. Does nothing when a KioskSearchFragment is already current,
 * so repeated calls keep the existing fragment.
 */
class ShowSearchFragment(val activity: KioskActivity): () -> Unit {
    override fun invoke() {
        if (activity.currentFragment !is KioskSearchFragment) {
            val vm = activity.kioskVm

            var popularList = vm.searchResults.value?.data?.popularSearch?.toMutableList()
            var categories = vm.searchResults.value?.data?.categories?.toMutableList()

            val fragment = KioskSearchFragment()
            // Arguments are set only once popular searches have loaded; otherwise the fragment
            // starts with no bundle.
            if (popularList != null) {
                val args = Bundle()
                args.putStringArrayList("kiosk-search-page-data", ArrayList(popularList))
                fragment.arguments = args
            }
            activity.currentFragment = fragment
            activity.showFragment(fragment)

            activity.binding.resultsView.visibility = View.GONE
            activity.binding.listView.visibility = View.GONE
        }
    }
}
