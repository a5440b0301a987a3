package com.telvatix.elibrary.android.features.library.client.podcast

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
import app.dialog3.ThemeActivity
import app.ui.base64Encode
import app.ui.showToast
import com.google.gson.Gson
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel

/**
 * All podcasts of the member's library ("page-title"; it loads its own first page), two to a
 * row; further pages load when the grid is scrolled to its end.
 */
class PodcastListActivity : ThemeActivity(), PodcastSubcategoryListener {
    lateinit var binding: FrameProgressListBinding
    lateinit var podcastListVm: PodcastListViewModel
    private var podcastAdapter: PodcastSubcategoryGridItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_podcast_list, null, false)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar_include)!!
        binding = FrameProgressListBinding(
            view as FrameLayout,
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)!!,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)!!,
            ToolbarBinding.bind(toolbarView)
        )
        setContentView(view)
        ViewCompat.setOnApplyWindowInsetsListener(toolbarView) { v, insets -> applyWindowInsets(v, insets) }
        binding.innerBinding.backButton.setOnClickListener { handleClick(this, it) }

        val vm = ViewModelProvider(this, PodcastListViewModelFactory())[PodcastListViewModel::class.java]
        intent?.extras?.let { extras ->
            binding.innerBinding.titleView.text = extras.getString("page-title") ?: ""
        }
        vm.isLoading.observe(this) { binding.progressBar.visibility = if (it == true) View.VISIBLE else View.GONE }
        vm.listPodcastsResponse.observe(this) { response ->
            if (response?.status == false) response.message?.let { showToast(it) }
            podcastAdapter?.notifyDataSetChanged()
        }
        podcastListVm = vm

        val adapter = PodcastSubcategoryGridItemAdapter(vm.podcasts.value ?: mutableListOf(), this)
        podcastAdapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // At the end of the grid the next page is asked for, while the last answer named one; the
                // key goes as base64 of its JSON, as the contents lists send it.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    vm.evaluatedPrivateContent.value?.let { vm.listPodcasts(Gson().toJson(it).base64Encode()) }
                }
            }
        })
        // The list loads from its first page (the section's items lead it), not after a rotation.
        if (vm.listPodcastsResponse.value == null) vm.listPodcasts()
    }

    override fun onSeeMore(subcategory: GetPodcastSubcategoryResponseModel.PodcastSubcategory) {
        // The list has no subcategory rows, so there is nothing more to open.
    }

    override fun onSubcategoryPodcastClicked(item: ContentModel, imageView: View) {
        Navigator.openPodcastDetailsWithTransition(this, item, imageView)
    }

    companion object {
        /** The toolbar's back button closes the list. */
        @JvmStatic
        fun handleClick(activity: PodcastListActivity, view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        /** The toolbar is padded below the status bar; the insets pass on unchanged. */
        @JvmStatic
        fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            return insets
        }
    }
}
