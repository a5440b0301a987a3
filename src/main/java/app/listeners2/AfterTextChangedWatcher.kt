/*
 * TextWatcher that passes the edited text as a String to the callback after each change; the other
 * two hooks do nothing.
 */
package app.listeners2

import android.text.Editable
import android.text.TextWatcher

class AfterTextChangedWatcher(
    private val callback: (String) -> Any?
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) { s?.toString()?.let(callback) }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
