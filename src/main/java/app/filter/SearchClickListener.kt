package app.filter

import android.view.View
import app.databinding.SearchBinding
import app.ui.showViewInActivity

/**
 * The search button of the kiosk search screen: the query (both fields hold the same text) is kept
 * on the fragment and sent to the host, whose result is rendered by ResultsCallback.
 */
class SearchClickListener(private val binding: SearchBinding, private val fragment: KioskSearchFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val query = binding.editTextTop.text.toString().trim()
        if (query.isEmpty()) return
        fragment.query = query
        fragment.showViewInActivity(view)
        fragment.searchListener.requestSearch(query, ResultsCallback(fragment))
    }
}
