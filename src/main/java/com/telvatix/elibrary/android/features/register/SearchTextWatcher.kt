/*
 * Shows the clear button only while the register search field has text, and forwards every new
 * text to the fragment's listener.
 */
package com.telvatix.elibrary.android.features.register

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class SearchTextWatcher(private val fragment: RegisterFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //Not Implementation
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text is ignored; empty text still hides the clear button and is forwarded.
        if (text==null
        )return
        if (text.isNotEmpty())
            fragment.binding.clearButton.visibility = View.VISIBLE
        else
            fragment.binding.clearButton.visibility = View.GONE
        fragment.listener.onSearchTextChanged(text.toString())
    }

    override fun afterTextChanged(s: Editable?) {
        //Not Implementation
    }

}
