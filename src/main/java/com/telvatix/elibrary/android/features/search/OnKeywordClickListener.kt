/*
 * Receives the keyword text of a tapped search keyword row.
 */
package com.telvatix.elibrary.android.features.search

interface OnKeywordClickListener {
    fun onKeywordClicked(keyword: String)
}
