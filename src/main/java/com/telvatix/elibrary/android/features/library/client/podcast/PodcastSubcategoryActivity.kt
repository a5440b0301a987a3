/*
 * Shows one podcast category as a list of subcategory rows, starting from a category id, an
 * optional title and optional subcategory data passed in the intent. onCreate reads the extras,
 * then styles the toolbar, wires back handling, observes PodcastSubcategoryViewModel and attaches
 * PodcastSubcategoryAdapter, in that order. Passed data that is complete is shown at once;
 * otherwise the whole category is fetched, and server replies reach the adapter through LiveData
 * observers. See-more opens another instance of this screen narrowed to one subcategory, whose
 * podcasts are then fetched in full.
 */
package com.telvatix.elibrary.android.features.library.client.podcast

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.Navigator
import app.binding.ActivityPodcastSubcategoryBinding
import app.dialog3.ThemeActivity
import app.ui.getParcelableCompat
import app.ui.isDarkMode
import app.ui.showToast
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.GetPodcastSubcategoryResponseModel
import androidx.core.content.res.ResourcesCompat
import session.prefs.SessionPrefs

class PodcastSubcategoryActivity : ThemeActivity(), PodcastSubcategoryListener {

    private lateinit var binding: ActivityPodcastSubcategoryBinding
    private lateinit var subcategoryVm: PodcastSubcategoryViewModel
    private lateinit var subcategoryAdapter: PodcastSubcategoryAdapter

    private var categoryId: String? = null
    /**
     * Category as last shown: set from the intent, replaced by each successful details reply, and
     * the source for the data handed on by see-more.
     */
    private var categoryData: GetPodcastSubcategoryResponseModel.Data? = null
    /**
     * Set when the passed data is incomplete and a reload is requested, so the reply replaces the
     * adapter rows even when their subcategory ids match the rows already shown.
     */
    private var isForceReload: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPodcastSubcategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.extras?.let {
            categoryId = it.getString(KEY_CATEGORY_ID)
            it.getParcelableCompat<GetPodcastSubcategoryResponseModel.Data>(
                KEY_SUBCATEGORY,
                GetPodcastSubcategoryResponseModel.Data::class.java
            )?.let { categories ->
                categoryData = categories
            }
            // An explicit title extra wins, then the passed category name; if both are null the
            // title is left unset.
            updatePageTitle(
                it.getString(KEY_PAGE_TITLE, null) ?: categoryData?.categoryName
            )
        }

        this.setupToolbar()
        this.setEvent()
        // setupViewModel runs before setupRecyclerView although its observers use
        // subcategoryAdapter; LiveData delivers to observers only once the activity is started,
        // which is after onCreate has set the adapter.
        this.setupViewModel()
        this.setupRecyclerView()
    }

    private fun setEvent() {
        binding.toolbarView.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Registered with this activity as lifecycle owner, so system back and the toolbar button
        // both end in this callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The back animations are set first, then the screen finishes.
                overridePendingTransition(
                    com.telvatix.elibrary.android.R.anim.main_back_enter,
                    com.telvatix.elibrary.android.R.anim.main_back_exit
                )
                finish()
            }
        })
    }

    private fun setupToolbar() {
        if (this.isDarkMode()) {
            val backgroundColor =
                ResourcesCompat.getColor(resources, com.telvatix.elibrary.android.R.color.colorToolbarBackground, null)
            binding.toolbarView.container.setBackgroundColor(backgroundColor)
        } else {
            // Without dark mode the toolbar takes a colour string from the session; an empty value
            // keeps the layout's own background.
            val primaryColor = SessionPrefs.getPreference("pref_color_primary")
            if (primaryColor.isNotEmpty()) {
                val backgroundColor = Color.parseColor(primaryColor)
                binding.toolbarView.container.setBackgroundColor(backgroundColor)
            }
        }
    }

    private fun setupViewModel() {
        val factory = PodcastSubcategoryViewModelFactory()
        val vm = ViewModelProvider(this, factory)[PodcastSubcategoryViewModel::class.java]

        vm.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                this.showLoading()
            } else {
                this.hideLoading()
            }
        }

        vm.podcastSubcategoryDetails.observe(this) { data ->
            if (data == null) return@observe

            // A failed reply leaves the title and rows unchanged and shows its message only if one
            // is present.
            if (data.status == true) {
                this.updatePageTitle(data.data?.categoryName)
                this.updateRecyclerView(data.data?.subcategories)
                this.categoryData = data.data
            } else {
                data.message?.let { message ->
                    this.showToast(message)
                }
            }
        }

        vm.subcategoryPodcasts.observe(this) { data ->
            if (data == null) return@observe

            if (data.status == true) {
                // The podcasts of a reply always go to the first adapter row.
                data.data?.podcasts?.let { podcasts ->
                    this.updateSubCategoryList(podcasts)
                }
            } else {
                data.message?.let { message ->
                    this.showToast(message)
                }
            }
        }

        this.subcategoryVm = vm

        this.categoryData?.let { data ->
            val isSubcategoriesNull = data.subcategories.isNullOrEmpty()
            // Only the first subcategory is checked, so [A with no podcasts, B with 5 podcasts]
            // still triggers a full reload.
            val isPodcastsNull = data.subcategories?.getOrNull(0)?.podcasts.isNullOrEmpty()

            // Reload the whole category when the passed data has no subcategories or podcasts.
            if (isSubcategoriesNull || isPodcastsNull) {
                isForceReload = true
                this.categoryId?.let { id ->
                    if (id.isNotEmpty())
                        vm.listPodcastSubcategories(id)
                }
            } else {
                if (categoryId?.isNotEmpty() == true) {
                    getSubcategoryPodcasts(categoryId!!, data)
                }
            }
        } ?: run {
            // No data was passed, so the category is fetched; the force flag stays false because
            // the adapter starts empty and any ids will differ.
            categoryId?.let { id ->
                if (id.isNotEmpty())
                    vm.listPodcastSubcategories(id)
            }
        }
    }

    // Loads the podcasts of the only subcategory of the category.
    private fun getSubcategoryPodcasts(
        categoryId: String,
        data: GetPodcastSubcategoryResponseModel.Data
    ) {
        // Fetches only for exactly one subcategory with at least two podcasts, or with none
        // listed: one subcategory of 3 podcasts fetches, while one of 1 podcast, or two
        // subcategories, do not.
        if (data.subcategories?.size == 1 && (data.subcategories?.getOrNull(0)?.podcasts?.size
                ?: 2) >= 2
        ) {
            data.subcategories?.getOrNull(0)?.subcategoryId?.let { subcatId ->
                this.subcategoryVm.getPodcastsBySubcategoryId(categoryId, subcatId)
            }
        }
    }

    private fun setupRecyclerView() {
        this.subcategoryAdapter = PodcastSubcategoryAdapter(listener = this)
        binding.rvSubcategories.apply {
            adapter = this@PodcastSubcategoryActivity.subcategoryAdapter
            layoutManager = LinearLayoutManager(this@PodcastSubcategoryActivity)
        }

        this.categoryData?.subcategories?.let {
            this@PodcastSubcategoryActivity.subcategoryAdapter.updateItems(it)
        }
    }

    override fun onSeeMore(subcategoryData: GetPodcastSubcategoryResponseModel.PodcastSubcategory) {
        // Looks up the tapped row in the stored category by subcategory id.
        val slctSubcategory =
            this.categoryData?.subcategories?.first { it!!.subcategoryId == subcategoryData.subcategoryId }

        slctSubcategory?.let {
            val subcategories = listOf(slctSubcategory)

            // A shallow copy that keeps the other category fields, renamed to the subcategory and
            // holding only it.
            val selectedSubcategory = this.categoryData!!.copy(
                categoryName = subcategoryData.subcategoryName,
                subcategories = subcategories
            )

            if (!categoryId.isNullOrEmpty()) {
                // The new screen receives a single subcategory, so its own getSubcategoryPodcasts
                // may fetch that subcategory's full podcast list.
                Navigator.openPodcastSubcategory(
                    mainActivity = this,
                    categoryId = categoryId!!,
                    pageTitle = subcategoryData.subcategoryName,
                    data = selectedSubcategory
                )
            }
        }
    }

    override fun onSubcategoryPodcastClicked(contentData: ContentModel, sharedView: View) {
        Navigator.openPodcastDetailsWithTransition(this, contentData, sharedView)
    }

    private fun updatePageTitle(value: String?) {
        value?.let {
            binding.toolbarView.titleView.text = value
        }
    }

    private fun updateRecyclerView(value: List<GetPodcastSubcategoryResponseModel.PodcastSubcategory?>?) {
        value?.let {
            // With the force flag set, rows are replaced even when the ids are unchanged, because
            // only their podcasts differ.
            this.subcategoryAdapter.updateItems(value, this.isForceReload)
        }
    }

    private fun updateSubCategoryList(value: List<ContentModel>) {
        this.subcategoryAdapter.addItems(value)
    }

    private fun showLoading() {
        binding.layoutProgressBar.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.layoutProgressBar.visibility = View.GONE
    }

    companion object {
        const val KEY_CATEGORY_ID: String = "category-id"
        const val KEY_SUBCATEGORY: String = "subcategories"
        const val KEY_PAGE_TITLE: String = "category-title"

        /** The toolbar back button: hands over to the back dispatcher, which closes the screen. */
        @JvmStatic
        fun onBackClicked(activity: PodcastSubcategoryActivity, view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
