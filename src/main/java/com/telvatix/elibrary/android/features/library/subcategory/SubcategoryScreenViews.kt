package com.telvatix.elibrary.android.features.library.subcategory

import android.view.View

// View helpers of the subcategory screen.

/** Shows the spinner while a content's details are loaded before they open. */
fun SubcategoryActivity.showLoading() {
    binding.progressBar.visibility = View.VISIBLE
}

fun SubcategoryActivity.hideLoading() {
    binding.progressBar.visibility = View.GONE
}
