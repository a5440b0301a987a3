package com.telvatix.elibrary.android.features.library.client.book

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import app.ui.getParcelableCompat
import app.ui.showToast
import com.google.gson.Gson
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.client.subcategory.ClientSubcategoryGridItemAdapter
import com.telvatix.elibrary.android.features.library.client.subcategory.ClientSubcategoryListener
import com.telvatix.elibrary.android.model.response.ClientContentsResponseModel
import com.telvatix.elibrary.android.model.response.GetClientCategoryResponseModel

/**
 * All private e-books of the member's library ("page-title", first page and its key in
 * "video-preset") in a grid; further pages load when the grid is scrolled to its end.
 */
class PrivateBooksActivity : ThemeActivity(), ClientSubcategoryListener {
    lateinit var binding: FrameProgressListBinding
    lateinit var privateBooksVm: PrivateBooksViewModel
    private var booksAdapter: ClientSubcategoryGridItemAdapter? = null

    /** Registered up front, as the Activity Result API requires; results are not used. */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_private_books, null, false)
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
        binding.innerBinding.backButton.setOnClickListener { onViewClicked(this, it) }

        val vm = ViewModelProvider(this, PrivateBooksViewModelFactory())[PrivateBooksViewModel::class.java]
        intent?.extras?.let { extras ->
            binding.innerBinding.titleView.text = extras.getString("page-title") ?: ""
            // The preset is the first page only when the list is still empty (not after a rotation).
            if (vm.books.value.isNullOrEmpty()) {
                extras.getParcelableCompat("video-preset", ClientContentsResponseModel::class.java)?.let {
                    vm.initBookList(it.ebooks.orEmpty().filterNotNull())
                    vm.initLastKey(it.lastEvaluatedKey)
                }
            }
        }
        vm.isLoading.observe(this) { binding.progressBar.visibility = if (it == true) View.VISIBLE else View.GONE }
        vm.listPrivateBooksResponse.observe(this) { response ->
            if (response?.status == false) response.message?.let { showToast(it) }
            booksAdapter?.notifyDataSetChanged()
        }
        privateBooksVm = vm

        val adapter = ClientSubcategoryGridItemAdapter(0, vm.books.value ?: mutableListOf(), this)
        booksAdapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, resources.getInteger(R.integer.col_item_subcategory))
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // At the end of the grid the next page is asked for, while the last answer named
                // one; the key goes as base64 of its JSON, as the contents lists send it.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    vm.evaluatedKey.value?.let { vm.listPrivateBooks(Gson().toJson(it).base64Encode()) }
                }
            }
        })
        // Without a preset the first page is fetched here.
        if (vm.books.value.isNullOrEmpty()) vm.listPrivateBooks()
    }

    override fun onSeeMore(category: GetClientCategoryResponseModel.ClientSubCategory) {
        // The list has no subcategory rows, so there is nothing more to open.
    }

    override fun onSubcategoryBookClicked(index: Int, bookId: String?, transitionView: View) {
        val books = privateBooksVm.books.value ?: return
        val model = books.find { it.contentId == bookId } ?: return
        Navigator.openContentDetails(this, model, books.map { it.contentId }, transitionView, launcher)
    }

    companion object {
        /** The toolbar's back button closes the list. */
        @JvmStatic
        fun onViewClicked(activity: PrivateBooksActivity, view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        /** A pull to refresh: the first page of the private books is fetched again, replacing the list. */
        @JvmStatic
        fun refreshBooks(activity: PrivateBooksActivity) {
            activity.privateBooksVm.listPrivateBooks()
        }
    }
}
