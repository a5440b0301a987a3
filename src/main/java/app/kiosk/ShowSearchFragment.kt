package app.kiosk

import android.os.Bundle
import android.view.View
import app.filter.SearchFragment2
import com.telvatix.elibrary.android.features.kiosk.KioskActivity

/**
 * Switches the kiosk to the search screen. Does nothing when a SearchFragment2 is already current,
 * so repeated calls keep the existing fragment.
 */
class ShowSearchFragment(val activity: KioskActivity): () -> Unit {
    override fun invoke() {
        if (activity.currentFragment !is SearchFragment2) {
            val vm = activity.kioskVm

            var popularList = vm.searchResults.value?.data?.popularSearch?.toMutableList()
            var categories = vm.searchResults.value?.data?.categories?.toMutableList()

            val fragment = SearchFragment2()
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
