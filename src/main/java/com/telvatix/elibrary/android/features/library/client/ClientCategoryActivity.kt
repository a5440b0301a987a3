/*
 * Shows the member library's private categories as sections in a vertical list, with pull to
 * refresh. onCreate binds the layout by hand, sets a fixed title and attaches a
 * CategorySectionAdapter. It then observes LibraryViewModel.categorySection and asks for the
 * sections. The refresh listener repeats that request through the companion's onSwipeRefresh,
 * which reads the libraryVm field. Taps come back through ClientCategoryListener: a category id
 * goes to a subcategory screen chosen by its content type, and See more hands the type and name to
 * Navigator.openCategory.
 */
package com.telvatix.elibrary.android.features.library.client

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.activity.Navigator
import app.binding.ActivityClientCategoryBinding
import app.binding.ToolbarBinding
import app.dialog3.ThemeActivity
import app.library.viewmodel.LibraryViewModel
import app.library.viewmodel.LibraryViewModelFactory
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.client.category.CategorySectionAdapter
import com.telvatix.elibrary.android.features.library.client.category.ClientCategoryListener

/**
 * All private categories of the member's library, one titled section per content type; pulling
 * down reloads them. A category opens its subcategories, See more the whole type.
 */
class ClientCategoryActivity : ThemeActivity(), ClientCategoryListener {
    /**
     * Built by hand in onCreate: controller is the toolbar, list the recycler and refresher the
     * swipe layout.
     */
    lateinit var binding: ActivityClientCategoryBinding
    /**
     * Read by onSwipeRefresh, so it must be assigned before the refresh listener can fire.
     */
    lateinit var libraryVm: LibraryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_client_category, null, false)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar_include)!!
        // Every id must exist in the layout, or the !! throws during onCreate.
        binding = ActivityClientCategoryBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)!!,
            ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.refresh_layout)!!,
            ToolbarBinding.bind(toolbarView)
        )
        setContentView(view)
        ViewCompat.setOnApplyWindowInsetsListener(toolbarView) { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        // The title is fixed from a string resource; no extras are read.
        binding.controller.titleView.setText(R.string.client_category_title)
        binding.controller.backButton.setOnClickListener { onBackClicked(this, it) }

        val adapter = CategorySectionAdapter(this)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter

        val vm = ViewModelProvider(this, LibraryViewModelFactory())[LibraryViewModel::class.java]
        // The spinner stops on every answer, null, failed or successful, so a failed refresh does
        // not leave it spinning.
        vm.categorySection.observe(this) { result ->
            binding.refresher.isRefreshing = false
            if (result?.status == true) {
                // Sections come from data.home. Missing data or a missing list gives the adapter
                // an empty list.
                adapter.updateItems(result.data?.home.orEmpty())
            } else {
                result?.message?.let { showToast(it) }
            }
        }
        libraryVm = vm
        // Attached only after libraryVm is set; an earlier pull would hit the uninitialised
        // lateinit field.
        binding.refresher.setOnRefreshListener { onSwipeRefresh(this) }
        // The first load runs on every onCreate, including recreation.
        vm.listClientCategorySection()
    }

    /** Podcasts and videos open their own subcategory screens; everything else the book one. */
    override fun onClientCategorySelected(categoryId: String, contentType: String) {
        // The strings must match exactly. Any other value, including an empty string, opens the
        // client subcategory screen.
        when (contentType) {
            "podcast" -> Navigator.openPodcastSubcategory(this, categoryId)
            "video" -> Navigator.openVideoSubcategory(this, categoryId, null)
            else -> Navigator.openClientSubcategory(this, categoryId)
        }
    }

    /**
     * Either value may be null; both are passed on unchanged.
     */
    override fun onSeeMoreCategory(contentType: String?, categoryName: String?) {
        Navigator.openCategory(this, contentType, categoryName)
    }

    companion object {
        /** The toolbar's back button closes the screen. */
        @JvmStatic
        fun onBackClicked(activity: ClientCategoryActivity, view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        /** Pulling down asks for the category sections again. */
        @JvmStatic
        fun onSwipeRefresh(activity: ClientCategoryActivity) {
            activity.libraryVm.listClientCategorySection()
        }
    }
}
