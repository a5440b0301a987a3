package com.telvatix.elibrary.android.features.library.subcategory

import android.view.View
import android.widget.LinearLayout
import app.binding.ToolbarBinding

// View helpers of the subcategory screen.

/** The toolbar's root view (ToolbarBinding binds the toolbar layout's root as its container). */
val ToolbarBinding.root: LinearLayout
    get() = container

/** Shows the spinner while a content's details are loaded before they open. */
fun SubcategoryActivity.showLoading() {
    binding.progressBar.visibility = View.VISIBLE
}

fun SubcategoryActivity.hideLoading() {
    binding.progressBar.visibility = View.GONE
}
