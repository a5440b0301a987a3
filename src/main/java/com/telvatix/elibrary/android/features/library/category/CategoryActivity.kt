/*
 * Lists the private categories of one content type in a grid and routes a tapped category to the
 * subcategory screen for its type. onCreate builds the binding by hand from the inflated layout,
 * wires the toolbar, reads the type and title from the extras, attaches the adapter, observes
 * CategoryViewModel's answer and then asks it to load. The type read from the extras is kept in
 * categoryType. It picks which categories load, and it stands in for a tapped category that
 * carries no type of its own.
 */
package com.telvatix.elibrary.android.features.library.category

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.Navigator
import app.binding.FrameProgressListBinding
import app.binding.ToolbarBinding
import app.content.MediaType
import app.dialog3.ThemeActivity
import app.ui.showToast
import com.telvatix.elibrary.android.R

/**
 * The library's private categories of one content type ("category-type", titled by
 * "category-page-title"); a tapped category opens its subcategories.
 */
class CategoryActivity : ThemeActivity(), CategoryVideoListener {
    /**
     * Built by hand in onCreate; as a lateinit it throws if read before then.
     */
    lateinit var binding: FrameProgressListBinding
    lateinit var categoryViewModel: CategoryViewModel
    /**
     * The raw "category-type" extra, null when the extras lack it; used both to pick the MediaType
     * and as the fallback in onCategorySelected.
     */
    private var categoryType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_category, null, false)
        // The layout must contain these ids: findChildViewById returns null for a missing one and
        // the !! then throws.
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar_include)!!
        binding = FrameProgressListBinding(
            view as FrameLayout,
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)!!,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)!!,
            ToolbarBinding.bind(toolbarView)
        )
        setContentView(view)
        ViewCompat.setOnApplyWindowInsetsListener(toolbarView) { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        binding.innerBinding.backButton.setOnClickListener { handleClick(this, it) }

        intent?.extras?.let {
            categoryType = it.getString("category-type")
            binding.innerBinding.titleView.text = it.getString("category-page-title") ?: ""
        }

        val adapter = CategoryVideoAdapter(this)
        // The column count comes from a resource rather than a fixed number.
        binding.recyclerView.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.category_column_count))
        binding.recyclerView.adapter = adapter

        val vm = ViewModelProvider(this, CategoryViewModelFactory())[CategoryViewModel::class.java]
        // A null answer changes nothing. A failed one leaves the grid as it was and shows the
        // message if there is one. A success without data hands the adapter an empty list.
        vm.listCategoriesResponse.observe(this) { response ->
            if (response?.status == true) {
                adapter.updateItems(response.data?.categories.orEmpty())
            } else {
                response?.message?.let { showToast(it) }
            }
        }
        categoryViewModel = vm
        // An unknown type lists e-book categories.
        val mediaType = MediaType.BY_LABEL[categoryType ?: ""] ?: MediaType.EBOOK
        // The load runs on every onCreate, also when the activity is recreated and the view model
        // survives.
        vm.listCategories(mediaType)
    }

    /** Podcasts and videos open their own subcategory screens; everything else the book one. */
    override fun onCategorySelected(showId: String, showName: String?) {
        // The tapped item's own type wins. For example, showName "podcast" with categoryType
        // "video" opens the podcast screen, while a null showName with categoryType "video" opens
        // the video one.
        when (showName ?: categoryType) {
            "podcast" -> Navigator.openPodcastSubcategory(this, showId)
            "video" -> Navigator.openVideoSubcategory(this, showId, null)
            else -> Navigator.openClientSubcategory(this, showId)
        }
    }

    companion object {
        /** The toolbar's back button closes the screen. */
        @JvmStatic
        fun handleClick(activity: CategoryActivity, view: View) {
            // Going through the dispatcher lets any registered back callbacks run before the
            // activity finishes.
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
