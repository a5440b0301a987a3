/*
 * Sends every edit of the search field to the sheet's listener as a string. The clear button is
 * visible only while the field has text.
 */
package app.clientlist

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class SearchTextWatcher(
    private val sheet: SwitchProfileBottomSheet,
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            if (it.isNotEmpty()) {
                sheet.binding!!.clearButton.visibility = View.VISIBLE
            } else {
                sheet.binding!!.clearButton.visibility = View.GONE
            }
            // Empty text is forwarded too, so clearing the field with setText("") also notifies
            // the listener.
            sheet.listener.onSearchTextChanged(it.toString())
        }

    }

}
