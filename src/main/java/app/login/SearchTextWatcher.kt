/*
 * Shows the clear-search button while the search text is non-empty and hides it when empty, and
 * passes every text change to the account adapter's filter; null text changes nothing.
 */
package app.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity

internal class SearchTextWatcher(private val activity: SingleSignOnActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null) {
            if (s.isNotEmpty())
                activity.binding.clearSearch.visibility = View.VISIBLE
            else {
                activity.binding.clearSearch.visibility = View.GONE
            }
            // The filter also runs when the text becomes empty, with an empty query.
            activity.accountAdapter.filter.filter(s.toString())
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
