package com.telvatix.elibrary.android.features.library.client.video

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
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel

/**
 * All videos of the member's library ("page-title"; it loads its own first page) in a grid;
 * further pages load when the grid is scrolled to its end.
 */
class VideoListActivity : ThemeActivity(), VideoSubcategoryListener {
    lateinit var binding: FrameProgressListBinding
    lateinit var videoListVm: VideoListViewModel
    private var videoAdapter: VideoSubcategoryGridItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_video_list, null, false)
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

        val vm = ViewModelProvider(this, VideoListViewModelFactory())[VideoListViewModel::class.java]
        intent?.extras?.let { extras ->
            binding.innerBinding.titleView.text = extras.getString("page-title") ?: ""
        }
        vm.isLoading.observe(this) { binding.progressBar.visibility = if (it == true) View.VISIBLE else View.GONE }
        vm.listVideosResponse.observe(this) { response ->
            if (response?.status == false) response.message?.let { showToast(it) }
            videoAdapter?.notifyDataSetChanged()
        }
        videoListVm = vm

        val adapter = VideoSubcategoryGridItemAdapter(vm.videos.value ?: mutableListOf(), this)
        videoAdapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // At the end of the grid the next page is asked for, while the last answer named one; the
                // key goes as base64 of its JSON, as the contents lists send it.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    vm.evaluatedPrivateContent.value?.let { vm.listVideos(Gson().toJson(it).base64Encode()) }
                }
            }
        })
        // The list loads from its first page (the section's items lead it), not after a rotation.
        if (vm.listVideosResponse.value == null) vm.listVideos()
    }

    override fun onSeeMore(subcategory: GetVideoSubcategoryResponseModel.VideoSubcategory) {
        // The list has no subcategory rows, so there is nothing more to open.
    }

    override fun onSubcategoryVideoClicked(
        items: List<ContentModel?>,
        contentId: String,
        channelName: String,
        title: String,
        sharedView: View
    ) {
        items.find { it?.contentId == contentId }?.let {
            Navigator.openVideoDetailsWithTransition(this, it, sharedView)
        }
    }

    companion object {
        /** The toolbar's back button closes the list. */
        @JvmStatic
        fun handleClick(activity: VideoListActivity, view: View) {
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
