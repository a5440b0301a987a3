/*
 * Shows the video subcategories of one category in a list and opens either a narrower view of this
 * screen or a video's details from it. onCreate reads a category id and optional parcelable
 * category data from the intent, then wires the toolbar, back handling, view model observers and
 * the adapter in that order. The view model either reloads the subcategory list or fetches videos
 * for a single subcategory, and its observers push results into the adapter while keeping
 * categoryData in step. The adapter calls back through VideoSubcategoryListener for see-more and
 * video clicks.
 */
package com.telvatix.elibrary.android.features.library.client.video

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog3.ThemeActivity
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel
import databinding.VideoSubcategoryBinding
import app.activity.Navigator
import session.prefs.SessionPrefs
import androidx.core.content.res.ResourcesCompat
import app.ui.getParcelableCompat
import app.ui.isDarkMode
import app.ui.showToast

class VideoSubcategoryActivity : ThemeActivity(), VideoSubcategoryListener {

    companion object {
        const val KEY_CATEGORY_ID = "category-id"
        const val KEY_SUBCATEGORY = "subcategories"
    }

    /**
     * Stays empty when the intent has no id extra; it is still sent in every request.
     */
    private var categoryId: String = ""
    /**
     * Starts as the passed data, is replaced by each successful subcategory response, and has its
     * first subcategory's videos overwritten by updateSubCategoryList.
     */
    private var categoryData: GetVideoSubcategoryResponseModel.Data? = null
    private lateinit var binding: VideoSubcategoryBinding
    private lateinit var subcategoryVm: VideoSubcategoryViewModel
    private lateinit var subcategoryAdapter: VideoSubcategoryAdapter
    /**
     * Set only when passed data lacks a first subcategory with videos, and handed to the adapter
     * on every later list update.
     */
    private var isForceReload: Boolean = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoSubcategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pad the top by the status bar height
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(2131363460)) { view, insets ->
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, view.paddingBottom)
            // The insets are returned rather than consumed, so child views still receive them.
            insets
        }

        intent?.extras?.let {
            categoryId = it.getString(KEY_CATEGORY_ID, "")
            it.getParcelableCompat(KEY_SUBCATEGORY, GetVideoSubcategoryResponseModel.Data::class.java)?.let { 
                categoryData = it
            }
            // A missing name leaves the layout's title as it is, because updatePageTitle ignores
            // null.
            updatePageTitle(categoryData?.categoryName)
        }
        
        setupToolbar()
        setEvent()
        // Observers registered here deliver only once the activity is started, so the adapter
        // created on the next line exists before any result reaches it.
        setupViewModel()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        subcategoryAdapter = VideoSubcategoryAdapter(this)
        binding.recyclerView.adapter = subcategoryAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Passed subcategories show at once, before any server response.
        categoryData?.subcategories?.let { subcategoryAdapter.updateItems(it) }
    }

    private fun setupViewModel() {
        subcategoryVm = ViewModelProvider(
            this,
            VideoSubcategoryViewModelFactory()
        )[VideoSubcategoryViewModel::class.java]

        subcategoryVm.isLoading.observe(this) {
            if (it) showLoading() else hideLoading()
        }

        subcategoryVm.videoSubcategoryDetails.observe(this) {
            it ?: return@observe
            if (it.status == true) {
                updatePageTitle(it.data?.categoryName)
                updateRecyclerView(it.data?.subcategories)
                // Stored after the adapter update so onSeeMore copies from the latest server data.
                categoryData = it.data

            } else {
                it.message?.let { message ->
                    showToast(message)
                }
            }
        }
        subcategoryVm.subcategoryVideos.observe(this) {
            it ?: return@observe
            if (it.status == true) {
                it.data?.videos?.let { list ->
                    updateSubCategoryList(list)

                }
            } else {
                it.message?.let { message ->
                    showToast(message)
                }
            }

        }

        // Reuse the passed category data when its first subcategory already has videos,
        // otherwise load the subcategories from the server
        val categoryData = categoryData
        if (categoryData != null) {
            val isArgsEmpty = categoryData.subcategories.isNullOrEmpty()
            val isVideoListEmpty = categoryData.subcategories?.getOrNull(0)?.videos.isNullOrEmpty()
            if (!isArgsEmpty && !isVideoListEmpty) {
                getSubcategoryVideos(categoryId, categoryData)
            } else {
                // Reloading when the first subcategory has no videos, for example a single
                // subcategory with an empty list, marks later adapter updates as forced.
                isForceReload = true
                subcategoryVm.listVideoSubcategories(categoryId)
            }
        } else {
            // Without passed data, the list is fetched without the force flag.
            subcategoryVm.listVideoSubcategories(categoryId)
        }
    }

    /**
     * Requests more videos only when there is exactly one subcategory and its video list is null
     * or has at least two entries. For example, one subcategory with 3 videos triggers a request,
     * one with 1 video does nothing, and two subcategories do nothing whatever their videos.
     */
    private fun getSubcategoryVideos(
        categoryId: String,
        categoryData: GetVideoSubcategoryResponseModel.Data
    ) {
        val list = categoryData.subcategories
        if (list != null) {
            if (list.size == 1) {
                val videos = categoryData.subcategories?.getOrNull(0)?.videos
                if (videos == null || videos.size >= 2) {
                    val subcategoryId = categoryData.subcategories?.getOrNull(0)?.subcategoryId
                    if (subcategoryId != null) {
                        subcategoryVm.getVideosBySubcategoryId(categoryId, subcategoryId)
                        return
                    }
                }
            }
        }
    }

    private fun showLoading() {
        binding.progress.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.progress.visibility = View.GONE
    }

    private fun updatePageTitle(title: String?) {
        title?.let { binding.toolbar.titleView.text = it }
    }

    private fun updateRecyclerView(list: List<GetVideoSubcategoryResponseModel.VideoSubcategory?>?) {
        list?.let {
            subcategoryAdapter.updateItems(it, isForceReload)
        }
    }

    private fun updateSubCategoryList(list: List<ContentModel?>) {
        // Fetched videos are appended to what the adapter already holds.
        subcategoryAdapter.addItems(list)
        val videos = subcategoryAdapter.getItemList().getOrNull(0)?.videos
        videos?.let {
            // Only the first subcategory is synced, so a later see-more copy carries the appended
            // videos.
            categoryData?.subcategories?.getOrNull(0)?.videos = videos
        }
    }

    private fun setupToolbar() {
        when (isDarkMode()) {
            false -> {
                val color = SessionPrefs.getPreference("pref_color_primary")
                // An empty preference keeps the layout's background; a non-empty one must be a
                // string Color.parseColor accepts, since it throws otherwise.
                if (color.isNotEmpty()) {
                    binding.toolbar.container.setBackgroundColor(Color.parseColor(color))
                }
            }
            else -> {
                binding.toolbar.container.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.md_theme_surfaceContainer, null))
            }

        }
    }

    private fun setEvent() {
        // Routing the button through the dispatcher makes it run the same callback as the system
        // back gesture.
        binding.toolbar.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The exit animation is set before finish so it applies to this activity closing.
                overridePendingTransition(
                    R.anim.anim_slide_out_left,
                    R.anim.anim_slide_in_right
                )
                finish()
            }
        })
    }

    override fun onSeeMore(subcategoryData: GetVideoSubcategoryResponseModel.VideoSubcategory) {
        val subcategoryId = subcategoryData.subcategoryId
        // The filtered list is non-null whenever categoryData has subcategories, even if nothing
        // matches, so navigation then always happens; that also means categoryData is non-null for
        // the !! below.
        val list = categoryData?.subcategories.takeUnless { it == null }?.let { subcategories ->
            subcategories.filter {
                it?.subcategoryId == subcategoryId
            }
        }
        list?.let {
            // The new screen gets the clicked subcategory alone, titled with its name, which is
            // the single-subcategory case getSubcategoryVideos acts on.
            val data = categoryData!!.copy(
                categoryName = subcategoryData.subcategoryName,
                subcategories = listOf(subcategoryData)
            )
            Navigator.openVideoSubcategory(
                mainActivity = this@VideoSubcategoryActivity,
                categoryId = categoryId,
                data = data
            )
        }
    }

    override fun onSubcategoryVideoClicked(
        data: List<ContentModel?>,
        contentId: String,
        channel: String,
        title: String,
        sharedView: View
    ) {
        // A contentId not found in the list opens nothing.
        val model = data.find { it?.contentId == contentId }
        model?.let {
            Navigator.openVideoDetailsWithTransition(this@VideoSubcategoryActivity, it, sharedView)
            // The transition name is cleared only after the details screen has been launched with
            // the shared view.
            sharedView.transitionName = null
        }

    }

}
