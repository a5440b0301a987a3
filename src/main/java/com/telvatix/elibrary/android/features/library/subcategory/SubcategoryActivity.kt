/*
 * Shows one category's subcategories as a vertical list and opens book details when a book in a
 * row is tapped. onCreate reads the category id, license label, client prefix and preview flag
 * from the intent. It then wires SubcategoryViewModel's loading, category and booksResponse
 * streams to the screen, and either asks for more books for a lone subcategory or, when no
 * category was passed and a session exists, asks for the subcategories. categoryData is the shared
 * state: it is seeded from the intent, replaced by fetched responses and read by the click
 * handler.
 */
package com.telvatix.elibrary.android.features.library.subcategory

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog3.ThemeActivity
import app.bookdetails.ContentLicenseViewModel
import app.bookdetails.ViewModelFactory
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import app.binding.LoadingListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.content.AvailabilityType
import app.activity.Navigator
import session.prefs.SessionPrefs
import app.library.listeners.BottomInsetListener
import app.subcategory.ContentsLoadedHandler
import app.subcategory.SubcategoryAdapter
import app.subcategory.SubcategoryBackCallback
import app.result.ResultCallback
import app.subcategory.SubcategoryViewModel
import app.subcategory.SubcategoryViewModelFactory
import app.library.listeners.TopInsetListener
import app.ui.getParcelableCompat
import app.ui.isDarkMode

@Suppress("DEPRECATION")
class SubcategoryActivity : ThemeActivity() {
    /**
     * Public so collaborators holding this activity can reach the views.
     */
    lateinit var binding: LoadingListBinding

    private lateinit var subcategoryVm: SubcategoryViewModel
    private lateinit var contentDetailsVm: ContentLicenseViewModel
    var categoryId = ""
    /**
     * Stays RENT unless the intent carries a label that AvailabilityType.BY_LABEL knows.
     */
    var licenseType = AvailabilityType.RENT
    /**
     * Needed only for the public requests made without an authorization header; if it is null,
     * those requests are skipped.
     */
    var clientPrefix: String? = null
    lateinit var subCategoryAdapter: SubcategoryAdapter
    /**
     * When true, book taps do nothing; see onSubcategoryBookClicked.
     */
    var previewMode = false

    /**
     * Seeded from the "category-details" extra, overwritten whenever the category stream delivers
     * data, and read on every book tap.
     */
    var categoryData: GetCategoryResponseModel.Data? = null
    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultCallback()
    )


    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = LoadingListBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        // The top inset goes to the footer bar holding the title and back button, and the bottom
        // inset goes to the content frame.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.footer.root,
            TopInsetListener()
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.content_frame),
            BottomInsetListener()
        )

        val extras = intent?.extras
        if (extras != null) {
            categoryId = extras.getString("category-id").toString()
            val licence = extras.getString("license-type")
            if (licence != null) {
                // An unknown label is ignored, so licenseType keeps its default.
                AvailabilityType.BY_LABEL[licence]?.let { licenseType = it }
            }
            clientPrefix = extras.getString("client-prefix")
            extras.getParcelableCompat(
                "category-details",
                GetCategoryResponseModel.Data::class.java
            )?.let { categoryData = it }
            previewMode = extras.getBoolean("category-preview", false)
            extras.getString("category-name")?.let {
                binding.footer.titleView.text = it
            }
        }


        val subcategoryVm = ViewModelProvider(
            this,
            SubcategoryViewModelFactory()
        )[SubcategoryViewModel::class.java]
        // While loading, the spinner shows and both the list and the back button are hidden.
        subcategoryVm.loading.observe(this) { loading ->
            binding.loadingIndicator.isVisible = loading
            binding.footer.backButton.isVisible = !loading

            if (loading) {
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
            }
        }

        // This observer touches subCategoryAdapter, which is only assigned further down. It still
        // works because LiveData observed with this activity delivers nothing until the activity
        // has started.
        subcategoryVm.category.observe(this) {
            // A null response or a response without data leaves the current list untouched.
            val response = it ?: return@observe
            val data = response.data ?: return@observe

            // Replacing categoryData makes later taps index into the fetched subcategories rather
            // than the ones from the intent.
            this.categoryData = data
            data.subCategories?.let { subCategories ->
                subCategoryAdapter.items.apply {
                    clear()
                    addAll(subCategories)
                }
                subCategoryAdapter.notifyDataSetChanged()
            }
        }

        // More pages of the single subcategory are merged into its row.
        subcategoryVm.booksResponse.observe(this, ContentsLoadedHandler(this))
        this.subcategoryVm = subcategoryVm

        // This is still the intent value, because no observer has fired yet.
        val categoryData = this.categoryData
        if (categoryData != null) {
            val id = categoryId
            val licence = licenseType
            // Extra books are requested only when there is exactly one subcategory and it already
            // holds at least 9 books. For example, one subcategory with 12 books triggers a
            // request; one with 8, or two subcategories, trigger nothing.
            categoryData.subCategories
                ?.takeIf { it.size == 1 }
                ?.firstOrNull()
                ?.books
                ?.size
                ?.takeIf { it >= 9 }
                ?.let {
                    categoryData.subCategories?.getOrNull(0)?.subcategoryUID?.let { sid ->
                        if (licence == AvailabilityType.FREE) {
                            if (SessionPrefs.getAuthorizationHeader().isEmpty()) {
                                clientPrefix?.let { prefix ->
                                    subcategoryVm.viewModelScope.launch(Dispatchers.IO) {
                                        subcategoryVm.fetchPublicFreeSubcategoryBooks(prefix, id, sid)
                                    }
                                }
                            } else {
                                subcategoryVm.viewModelScope.launch(Dispatchers.IO) {
                                    subcategoryVm.fetchFreeSubcategoryBooks(id, sid)
                                }
                            }
                        } else {
                            if (SessionPrefs.getAuthorizationHeader().isEmpty()) {
                                clientPrefix?.let { prefix ->
                                    subcategoryVm.viewModelScope.launch(Dispatchers.IO) {
                                        subcategoryVm.fetchPublicSubcategoryBooks(prefix, id, sid)
                                    }
                                }
                            } else {
                                // Unlike the other three branches, this call is made directly
                                // instead of being launched on Dispatchers.IO here.
                                subcategoryVm.loadSubcategoryBooks(id, sid, true)
                            }
                        }
                    }
                }
        }

        // Without intent data, subcategories are fetched only for a signed-in session, so an
        // anonymous visit shows an empty list.
        if (categoryData == null) {
            val id = categoryId
            val licence = licenseType
            if (SessionPrefs.getAuthorizationHeader().isNotEmpty()) {
                subcategoryVm.viewModelScope.launch(Dispatchers.IO) {
                    subcategoryVm.fetchSubCategories(licence, id)
                }
            }
        }

        val contentDetailsVm = ViewModelProvider(this, ViewModelFactory())
            .get(ContentLicenseViewModel::class.java)

        // Loading of a single book's license details drives the activity's loading overlay,
        // separately from the list spinner.
        contentDetailsVm.loading.observe(this) {
            if (it) showLoading() else hideLoading()
        }
        this.contentDetailsVm = contentDetailsVm

        subCategoryAdapter = SubcategoryAdapter(this)
        binding.recyclerView.adapter = subCategoryAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Fills the list straight from intent data so it shows before any network response
        // arrives.
        if (categoryData != null) {
            categoryData.subCategories?.let {
                subCategoryAdapter.items.apply {
                    clear()
                    addAll(it)
                }
                subCategoryAdapter.notifyDataSetChanged()
            }
        }
        subCategoryAdapter.notifyDataSetChanged()

        val appTheme = this.isDarkMode()
        // Dark mode uses the fixed system bar color. Otherwise the stored primary color is used if
        // one is set, and parseColor throws on text it cannot parse.
        if (appTheme) {
            val colorInt = ResourcesCompat.getColor(resources, R.color.system_bars_color, null)
            binding.footer.container.setBackgroundColor(colorInt)
        } else {
            val primaryColor = SessionPrefs.getPreference("pref_color_primary")
            if (primaryColor.isNotEmpty()) {
                val colorInt = Color.parseColor(primaryColor)
                binding.footer.container.setBackgroundColor(colorInt)
            }
        }

        // Routing the button through the dispatcher lets SubcategoryBackCallback handle both the
        // on-screen button and the system back gesture.
        binding.footer.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this, SubcategoryBackCallback(this))
    }

    /**
     * categoryIndex selects the subcategory row and contentId selects the book in it. v is handed
     * to navigation as the view for the transition.
     */
    fun onSubcategoryBookClicked(categoryIndex: Int, contentId: String?, v: View?) {
        // Taps do nothing for anonymous sessions or in preview mode.
        if (SessionPrefs.getAuthorizationHeader().isNotEmpty() && !previewMode) {
            val categoryData = categoryData
            // A tapped subcategory also has its books reloaded with loadRecent set.
            if (categoryIndex < (categoryData?.subCategories?.size ?: 0)) {
                categoryData?.subCategories?.getOrNull(categoryIndex)?.subcategoryUID?.let { uid ->
                    subcategoryVm.loadSubcategoryBooks(
                        categoryId,
                        uid,
                        loadRecent = true
                    )
                }
            }
            // A row with no book list ends the tap here, after the reload request above.
            val books = this.categoryData
                ?.subCategories
                ?.getOrNull(categoryIndex)
                ?.books
                ?.filterNotNull()
                ?: return
            // The ids of every book in the row are passed along, not just the tapped one.
            val contentIds = books.mapNotNull { it.contentId }
            val content = books.find { it.contentId == contentId }

            if (content != null) {
                // A book that already has both its license type and rental status opens at once.
                // Otherwise its license is loaded first, and navigation happens in that load's
                // callback.
                if (content.licenseType != null && content.rentalStatus != null) {
                    Navigator.openContentDetailsDefaults(
                        activity = this,
                        model = content,
                        contentIds = contentIds,
                        views = v,
                        resultLauncher = resultLauncher
                    )
                } else {
                    contentDetailsVm.loadContent(
                        content.contentId ?: "",
                        content.contentType ?: "",
                        AvailabilityType.BY_LABEL[content.licenseType!!] ?: AvailabilityType.RENT,
                        ""
                    ) {
                        Navigator.openContentDetailsDefaults(
                            activity = this,
                            model = content,
                            contentIds = contentIds,
                            views = v,
                            resultLauncher = resultLauncher
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
