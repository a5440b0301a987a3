/*
 * Shows a grid of content items received through intent extras and lets the user open their
 * details. onCreate reads the extras, binds the layout, colours the toolbar, and fills a
 * SwipeRefreshListAdapter with the initial items. It picks a scroll listener based on the preview
 * flag, creates the list and license ViewModels, and seeds the list ViewModel's lastEvaluatedKey.
 * applyContents merges a response into the adapter's items by appending, clearing or replacing
 * them, then launches ClearContentsContinuation on the list ViewModel. onContentClicked uses
 * purchaseVm to fetch license details when the clicked item lacks them.
 */
package com.telvatix.elibrary.android.features.contents

import app.ui.list.SwipeRefreshListAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog3.ThemeActivity
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import app.contents.ClearContentsContinuation
import app.contents.ContentListBackCallback
import app.contents.ContentListViewModel
import app.contents.ContentLoadMoreListener
import app.contents.ContentScrollListener
import app.contents.ViewModelFactory
import databinding.ActivityContentListBinding
import app.binding.ToolbarBinding
import app.information.ContentActionHandler as ContentsHandler
import app.information.InformationResultHandler as RentableContentsHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.bookdetails.ContentLicenseViewModel
import app.bookdetails.ViewModelFactory as ContentLicenseViewModelFactory
import app.activity.Navigator
import session.prefs.SessionPrefs
import app.content.AvailabilityType
import app.ui.getParcelableCompat
import app.ui.isDarkMode
import app.ui.notifyRangeChanged
import androidx.viewbinding.ViewBindings

class ContentListActivity : ThemeActivity() {

    lateinit var binding: ActivityContentListBinding

    /**
     * Registered in a property initializer, which meets the requirement that registration happen
     * before the activity is started. The result callback is empty, so returned results are
     * ignored.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * A click does nothing unless a user id is stored, the screen is not a preview, and data is
     * non-null. An item with both licenseType and rentalStatus opens details at once; otherwise
     * the content is reloaded through purchaseVm and the loaded model is opened instead.
     */
    override fun onContentClicked(
        data: ContentModel?,
        tags: List<String>?,
        view: View?,
        contentTypeList: List<String>?
    ) {
        if (!SessionPrefs.getUserId().isNullOrEmpty() && !isPreview && data != null) {
            if (data.licenseType != null && data.rentalStatus != null) {
                Navigator.openContentDetails(this, data, tags, view, launcher)
            } else {
                purchaseVm?.also { vm ->
                    val contentId = data.contentId ?: ""
                    val contentType = data.contentType ?: ""
                    // A license label with no entry in BY_LABEL yields null, and RENT is used in
                    // the call below.
                    val status = AvailabilityType.BY_LABEL[data.licenseType!!]

                    vm.loadContent(
                        contentType,
                        contentId,
                        status ?: AvailabilityType.RENT,
                        ""
                    ) { content: ContentModel ->
                        Navigator.openContentDetails(this, content, tags, view, launcher)
                    }
                }
            }
        }
    }

    /**
     * Assigned in onCreate and read by applyContents. It stays null if applyContents is called
     * earlier.
     */
    var contentAdapter: SwipeRefreshListAdapter<ContentModel>? = null
    var initialContents: ContentsLastKeyStringResponseModel? = null
    var pageTitle: String? = null
    var isPreview = false
    /**
     * Keeps its empty default unless the key-prefix extra is present.
     */
    var keyPrefix = ""
    var contentsVm: ContentListViewModel? = null
    var purchaseVm: ContentLicenseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout views; a missing view is reported by its resource name
        val view = layoutInflater.inflate(R.layout.activity_content_list, null, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_contents)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rv_contents)
            )
        // The empty view is only checked for presence and not kept. It is reached later through
        // findViewById for its insets listener.
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.empty_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.empty_view)
            )
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar_include)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar_include)
            )
        val toolbarInclude = ToolbarBinding.bind(toolbarView)
        // The cast requires activity_content_list's root to be a LinearLayout.
        val root = view as LinearLayout
        binding = ActivityContentListBinding(root, recyclerView, toolbarInclude)
        setContentView(root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.toolbar_include)) { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)

            insets
        }

        // The bottom margin matches the system-bar bottom inset, so the empty view stays clear of
        // the navigation area.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.empty_view)) { v, insets ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            }

            insets
        }

        // Without extras, every field keeps its default. getBoolean returns false for a missing
        // initial-preview key.
        intent?.extras?.also { extras ->
            extras.getParcelableCompat(
                "initial-contents", ContentsLastKeyStringResponseModel::class.java
            )?.also {
                initialContents = it
            }

            extras.getString("page-title")?.also {
                pageTitle = it
            }

            isPreview = extras.getBoolean("initial-preview")

            extras.getString("key-prefix")?.also {
                keyPrefix = it
            }
        }

        // Set toolbar color
        if (isDarkMode())
            // In dark mode the toolbar is black whatever the preference holds. In light mode an
            // empty preference falls back to elib_red, and any other value must parse as a colour.
            ResourcesCompat.getColor(resources, R.color.black, null)
        else {
            SessionPrefs.getPreference("pref_color_primary").let { colorStr ->

                if (colorStr.isNotEmpty()) Color.parseColor(colorStr)
                else ResourcesCompat.getColor(resources, R.color.elib_red, null)
            }
        }.also { color ->
            binding.toolbarInclude.container.setBackgroundColor(color)
            // An empty title is shown when no page-title extra was supplied.
            binding.toolbarInclude.titleView.text = pageTitle ?: ""
            binding.toolbarInclude.backButton.setOnClickListener {
                finish()
            }
        }

        onBackPressedDispatcher.addCallback(this, ContentListBackCallback(this))

        // Null entries are dropped, and a missing response or ebooks list gives an empty list. For
        // example, three ebooks with one null give two items.
        val initialData = initialContents?.ebooks?.filterNotNull().orEmpty()
        // The column count comes from resources, so it can differ by device configuration.
        val span = resources.getInteger(R.integer.content_columns)
        val listAdapter = SwipeRefreshListAdapter(10, initialData, this, false)
        contentAdapter = listAdapter
        binding.recyclerView.apply {
            adapter = listAdapter
            layoutManager = GridLayoutManager(this@ContentListActivity, span)

            // Preview screens use ContentLoadMoreListener and others use ContentScrollListener.
            // Both receive the list, the initial items and the activity.
            if (isPreview)
                addOnScrollListener(ContentLoadMoreListener(this, initialData, this@ContentListActivity))
            else
                addOnScrollListener(ContentScrollListener(this, initialData, this@ContentListActivity))
        }

        purchaseVm =
            ViewModelProvider(this, ContentLicenseViewModelFactory()).get(ContentLicenseViewModel::class.java)

        contentsVm =
            ViewModelProvider(this, ViewModelFactory()).get(ContentListViewModel::class.java).also { vm ->
                vm.contents.observe(
                    getLifeCycleOwner(),
                    ContentFunctionObserver(ContentsHandler(this, 2))
                )
                // Both streams are observed through getLifeCycleOwner() rather than this, and each
                // handler is given the activity.
                vm.publicRentableContents.observe(
                    getLifeCycleOwner(),
                    ContentFunctionObserver(RentableContentsHandler(this, 1))
                )
            }

        // The ViewModel starts from the key delivered with the initial contents. It is set only
        // when both the key and the ViewModel are non-null.
        initialContents?.lastEvaluatedKey?.also { key ->
            contentsVm?.also { vm ->
                vm.lastEvaluatedKey.value = key
            }
        }
    }


    companion object {
        @JvmStatic
        fun applyContents(activity: ContentListActivity, contents: ContentsLastKeyStringResponseModel?) {
            contents?.also {
                // A null isLoadMore counts as false, so the response replaces the list rather than
                // extending it.
                val isLoadMore = it.isLoadMore == true
                it.ebooks?.also { dmContentList ->
                    val data = dmContentList.filterNotNull()
                    activity.contentAdapter?.also { adapter ->
                        val items = adapter.items
                        if (isLoadMore) {
                            // Load more: append to the current items
                            val size = items.size
                            items.addAll(data)
                            // The size captured before addAll marks where the new rows begin. For
                            // example, with 20 existing items the inserted range starts at
                            // position 20.
                            adapter.notifyItemRangeInserted(size, adapter.itemCount)
                        } else if (data.isEmpty()) {
                            // A non-load-more response with no items empties the list. For
                            // example, 15 current items give notifyItemRangeRemoved(0, 15).
                            val size = items.size
                            items.clear()
                            adapter.notifyItemRangeRemoved(0, size)
                        } else {
                            // Initial load: replace the current items
                            val size = items.size
                            // Both sizes are captured before the list is cleared, since clear
                            // would reset items.size to zero.
                            val newSize = data.size
                            items.clear()
                            items.addAll(data)
                            // Old and new sizes are passed so the adapter can report the swap. For
                            // example, 20 items replaced by 12 gives notifyRangeChanged(20, 12).
                            adapter.notifyRangeChanged(size, newSize)
                        }
                    }
                }
            }

            // Clear contents
            activity.contentsVm?.also { vm ->
                vm.viewModelScope.launch(Dispatchers.Main, block = ClearContentsContinuation(vm))
            }
        }
    }
}
