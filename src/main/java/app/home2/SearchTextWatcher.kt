package app.home2

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class SearchTextWatcher(
    private val fragment: HomeFragment
) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        p0?.let {
            // Clearing the text hides the clear button and lifts the filter.
            if (p0.isNotEmpty() == true) {
                fragment.binding!!.searchClearButton.visibility = View.VISIBLE
                // While showingBibliography is set, the query goes to filterBib instead of filterMembers;
                // it is trimmed first.
                if (fragment.showingBibliography) {
                    fragment.filterBib(p0.toString().trim())
                } else {
                    fragment.filterMembers(p0.toString().trim())
                }
            } else {
                fragment.binding!!.searchClearButton.visibility = View.GONE
                if (fragment.showingBibliography) fragment.filterBib("") else fragment.filterMembers("")
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {
    }
}
