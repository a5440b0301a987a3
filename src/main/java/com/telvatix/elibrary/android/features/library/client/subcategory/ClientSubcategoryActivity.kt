/*
 * Shows one private category's subcategories as rows. It starts from category data passed in the
 * intent when there is any and fetches the category otherwise. onCreate reads the id and the
 * parcelled data, then observes two ClientSubcategoryViewModel answers. The whole category
 * replaces the rows and categoryData, and one subcategory's books are added to the adapter. See
 * more passes a copy of categoryData holding only the tapped subcategory to
 * Navigator.openClientSubcategory. When this screen starts from passed data with exactly one
 * subcategory, it loads all of that subcategory's books.
 */
package com.telvatix.elibrary.android.features.library.client.subcategory

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.Navigator
import app.binding.LinearProgressListBinding
import app.binding.ToolbarBinding
import app.dialog3.ThemeActivity
import app.ui.getParcelableCompat
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel

/**
 * The subcategories of one private e-book category ("category-id", data in "category-details",
 * title in "page-title"). Several subcategories show as rows; one shows as a grid of its books.
 */
class ClientSubcategoryActivity : ThemeActivity(), ClientSubcategoryListener {
    lateinit var binding: LinearProgressListBinding
    lateinit var subcategoryVm: ClientSubcategoryViewModel
    /**
     * Set before the observers and read by onSubcategoryBookClicked through its itemList.
     */
    lateinit var subcategoryAdapter: ClientSubcategoryAdapter
    /**
     * Stays empty when the extra is missing and is still sent to the fetch calls as it is.
     */
    private var categoryId: String = ""
    /**
     * Starts as the intent's parcel and is replaced by each successful fetch. While it is null,
     * See more does nothing.
     */
    private var categoryData: GetClientCategoryResponseModel.Data? = null

    /** Registered up front, as the Activity Result API requires; results are not used. */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_client_subcategory, null, false)
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar_include)!!
        binding = LinearProgressListBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)!!,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)!!,
            ToolbarBinding.bind(toolbarView)
        )
        setContentView(view)
        ViewCompat.setOnApplyWindowInsetsListener(toolbarView) { v, insets -> applyWindowInsets(v, insets) }
        // The list is padded separately from the toolbar, at the bottom by the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView) { v, insets -> applyContentInsets(v, insets) }
        binding.innerBinding.backButton.setOnClickListener { onApplyButtonClick(this, it) }

        intent?.extras?.let {
            // This getString overload returns "" both when the key is absent and when its value is
            // null.
            categoryId = it.getString("category-id", "")
            categoryData = it.getParcelableCompat("category-details", GetClientCategoryResponseModel.Data::class.java)
            // The title falls back from "page-title" to the category name and then to empty. A
            // successful fetch later overwrites it with the fetched name, if that name is present.
            binding.innerBinding.titleView.text = it.getString("page-title") ?: categoryData?.categoryName ?: ""
        }

        subcategoryAdapter = ClientSubcategoryAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = subcategoryAdapter

        val vm = ViewModelProvider(this, ClientSubcategoryViewModelFactory())[ClientSubcategoryViewModel::class.java]
        vm.isLoading.observe(this) { binding.progressBar.visibility = if (it == true) View.VISIBLE else View.GONE }
        // A fetched category with one subcategory does not start a book load here; that happens
        // only for data passed in the intent.
        vm.clientCategoryResponse.observe(this) { response ->
            response ?: return@observe
            // Null subcategories are dropped before the rows are replaced, and the data is kept
            // for See more.
            if (response.status == true) {
                response.data?.categoryName?.let { binding.innerBinding.titleView.text = it }
                subcategoryAdapter.updateItems(response.data?.subCategories.orEmpty().filterNotNull())
                categoryData = response.data
            } else {
                response.message?.let { showToast(it) }
            }
        }
        vm.clientSubcategoryBooks.observe(this) { response ->
            response ?: return@observe
            if (response.status == true) {
                // A success without an ebooks list leaves the rows as they are.
                response.data?.ebooks?.let { subcategoryAdapter.addItems(it) }
            } else {
                response.message?.let { showToast(it) }
            }
        }
        subcategoryVm = vm

        // Passed data is shown at once; a single subcategory then loads all its books. Without
        // data, or with no subcategories in it, the whole category is fetched.
        val subcategories = categoryData?.subCategories.orEmpty().filterNotNull()
        // Example: passed data with three subcategories shows three rows and fetches nothing. With
        // one subcategory, that row shows and its books are fetched by its subCatId. With one
        // subcategory whose subCatId is null, only the row shows.
        if (subcategories.isEmpty()) {
            vm.listClientSubCategories(categoryId)
        } else {
            subcategoryAdapter.updateItems(subcategories)
            if (subcategories.size == 1) {
                subcategories[0].subCatId?.let { vm.getClientSubcategoryBooks(categoryId, it) }
            }
        }
    }

    /** Opens the tapped subcategory alone, as a grid of all its books. */
    override fun onSeeMore(category: GetClientCategoryResponseModel.ClientSubCategory) {
        val data = categoryData ?: return
        // The copy keeps every other field of the category and swaps in only the tapped
        // subcategory; the new title is that subcategory's name.
        Navigator.openClientSubcategory(this, categoryId, data.copy(subCategories = listOf(category)), category.subCatName)
    }

    override fun onSubcategoryBookClicked(index: Int, bookId: String?, transitionView: View) {
        // An index outside the adapter's rows, a row without contents, or an unknown id opens
        // nothing.
        val contents = subcategoryAdapter.itemList.getOrNull(index)?.contents ?: return
        val model = contents.find { it?.contentId == bookId } ?: return
        // Null entries stay as null ids, so the id list lines up position by position with
        // contents.
        Navigator.openContentDetails(this, model, contents.map { it?.contentId }, transitionView, launcher)
    }

    companion object {
        /** The toolbar's back button closes the screen. */
        @JvmStatic
        fun onApplyButtonClick(activity: ClientSubcategoryActivity, view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        /** The toolbar is padded below the status bar; the insets pass on unchanged. */
        @JvmStatic
        fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            return insets
        }

        /** The list keeps its last row above the navigation bar. */
        @JvmStatic
        fun applyContentInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // The bottom padding is replaced each time the insets change. The insets are returned
            // unconsumed, so other views still receive them.
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            return insets
        }
    }
}
