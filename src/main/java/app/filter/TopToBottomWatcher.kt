/*
 * Mirrors each edit of the top search field into the bottom field and recolors the search button
 * by whether both fields hold text; it is the counterpart of BottomToTopWatcher.
 */
package app.filter

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import app.databinding.SearchBinding

class TopToBottomWatcher(val binding: SearchBinding) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!updating) {
            updating = true
            binding.editTextBottom.setText(s)
            // Places the cursor at the end of the copied text; a null sequence gives position 0.
            binding.editTextBottom.setSelection(s?.length ?: 0)
            updating = false
        }
        // The search button is highlighted only when both fields have text
        if (binding.editTextTop.text.isNotEmpty() && binding.editTextBottom.text.isNotEmpty())
            binding.searchButton.setTextColor(Color.WHITE)
        else
            binding.searchButton.setTextColor(Color.parseColor("#5B5B5B"))
    }

    /**
     * True while this watcher writes the bottom field. The bottom watcher then copies the same
     * text back, and that echo re-enters here and is skipped, which ends the loop.
     */
    var updating = false

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
    }
}
