package com.telvatix.elibrary.android.features.library.category

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.activity.Navigator
import app.binding.ToolbarBinding
import app.category.CategoryItem
import app.content.AvailabilityType
import app.dialog3.ThemeActivity
import com.telvatix.elibrary.android.R

/**
 * The library's free categories under a toolbar titled "categories-page-title"; the list itself is
 * CategoryFreeFragment, given the preview flag and client prefix from the extras.
 */
class CategoriesActivity : ThemeActivity() {
    lateinit var toolbar: ToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories)
        val toolbarView = findViewById<View>(R.id.toolbar_include)
        toolbar = ToolbarBinding.bind(toolbarView)
        ViewCompat.setOnApplyWindowInsetsListener(toolbarView) { v, insets -> applyInsets(v, insets) }
        toolbar.backButton.setOnClickListener { onViewClicked(this, it) }

        val extras = intent?.extras
        toolbar.titleView.text = extras?.getString("categories-page-title") ?: ""
        // A recreated activity keeps the fragment the system restored.
        if (savedInstanceState == null) {
            val fragment = CategoryFreeFragment.newInstance(
                extras?.getBoolean("categories-free-preview", false) ?: false,
                extras?.getString("categories-free-prefix")
            )
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    /** A tapped category opens its free subcategories (SubcategoryActivity fetches them by the category's id). */
    override fun onCategoryClicked(data: CategoryItem) {
        val extras = intent?.extras
        Navigator.openSubcategory(this, data.categoryUid ?: return, AvailabilityType.FREE, null, extras?.getString("categories-free-prefix"),
            data.title, extras?.getBoolean("categories-free-preview", false) ?: false)
    }

    companion object {
        /** The toolbar's back button closes the screen. */
        @JvmStatic
        fun onViewClicked(activity: CategoriesActivity, view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        /** The toolbar is padded below the status bar; the insets pass on unchanged. */
        @JvmStatic
        fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            return insets
        }
    }
}
