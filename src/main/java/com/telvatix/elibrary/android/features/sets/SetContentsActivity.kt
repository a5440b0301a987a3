/*
 * Shows the items of one set in a grid, first from the list passed in the intent and then from a
 * reload through the view model. onCreate reads the extras, colours the toolbar, registers
 * observers for loading state and loaded contents, and then builds the adapter. The observers and
 * scroll listener reach the adapter and view model through the contentsAdapter and
 * contentsViewModel getters. LiveData only delivers to observers once the activity is started, so
 * registering them before the lateinit adapter is assigned does not reach an unset field.
 */
package com.telvatix.elibrary.android.features.sets

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog3.ThemeActivity
import app.binding.ProgressListBinding
import app.result.StartActivityForResultContract
import app.library.listeners.TopInsetListener
import app.library.listeners.BottomInsetListener
import app.result.ResultCallback
import app.sets.ui.BackClickListener
import app.sets.ui.ContentsLoadHandler
import app.sets.ui.SetContentsAdapter
import app.sets.ui.SetContentsBackCallback
import app.sets.ui.SetContentsScrollListener
import app.sets.ui.SetContentsViewModel
import app.sets.ui.SetContentsViewModelFactory
import app.sets.ui.UiStateHandler
import app.ui.getParcelableArrayListCompat
import app.ui.isDarkMode
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import session.prefs.SessionPrefs

class SetContentsActivity : ThemeActivity() {
    /**
     * Assigned in onCreate, and reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var setContentsAdapter: SetContentsAdapter
    /** The contents adapter and view model under the names the load handler and scroll listener use. */
    val contentsAdapter: SetContentsAdapter get() = setContentsAdapter
    val contentsViewModel: SetContentsViewModel get() = setContentsVm
     lateinit var setContentsVm: SetContentsViewModel
    lateinit var binding: ProgressListBinding

    /**
     * registerForActivityResult must run before the activity is started, so it is called here as a
     * property initializer.
     */
    val resultLauncher = registerForActivityResult(StartActivityForResultContract(), ResultCallback())
    /** The details launcher under the name the contents adapter uses. */
    val detailsExtra get() = resultLauncher

    /**
     * Stays null when the extras carry no list, and the adapter then gets an empty list.
     */
    var contents: ArrayList<ContentModel>? = null
    var pending: Any? = null
    var pageTitle: String? = ""
    var setId: String? = ""
    var clientPrefix: String? = null
    var preview = false

    companion object {
        const val defaultCode = 0x00000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProgressListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.toolbar), TopInsetListener())
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.progress_footer_container), BottomInsetListener())

        intent?.extras?.let { extras ->
            extras.getParcelableArrayListCompat("set-contents-data", ContentModel::class.java)?.let {
                contents = ArrayList(it)
            }
            // getString returns null for a missing key, replacing the "" defaults above.
            pageTitle = extras.getString("set-contents-page-title")
            setId = extras.getString("set-id")
            clientPrefix = extras.getString("client-prefix")
            preview = extras.getBoolean("key-preview")

            // The title is only set when the extra is present, so the layout's own title stays
            // otherwise.
            pageTitle?.let { binding.toolbar.titleView.text = it }
        }

        if (isDarkMode()) {
            binding.toolbar.container.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.black, null))
        } else {
            // The stored value must be a string Color.parseColor accepts, such as "#RRGGBB", or it
            // throws.
            val colorPrimary = SessionPrefs.getPreference("pref_color_primary")
            if (colorPrimary.isNotEmpty()) {
                binding.toolbar.container.setBackgroundColor(Color.parseColor(colorPrimary))
            }
        }
        binding.toolbar.backButton.setOnClickListener(BackClickListener(this, 0))

        // Register back press callback
        onBackPressedDispatcher.addCallback(this, SetContentsBackCallback(this))

        // ViewModelProvider keeps the same view model across configuration changes, so a reload
        // survives rotation.
        setContentsVm = ViewModelProvider(this, SetContentsViewModelFactory())[SetContentsViewModel::class.java]
        setContentsVm.isLoading.observe(this, UiStateHandler(this, 0))
        setContentsVm.setContents.observe(this, ContentsLoadHandler(this))

        // Two columns fewer than the shared resource, e.g. 4 gives 2; GridLayoutManager rejects a
        // span count below 1.
        val spanCount = resources.getInteger(R.integer.grid_span_count) - 2
        setContentsAdapter = SetContentsAdapter(this)

        binding.recyclerView.adapter = setContentsAdapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount)
        binding.recyclerView.setHasFixedSize(true)
        // With no item animator, resubmitted lists replace items without animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addOnScrollListener(
            SetContentsScrollListener(binding.recyclerView, this)
        )

        // Shows the passed items at once, before the reload below returns.
        setContentsAdapter.submitList(contents ?: emptyList())

        setId?.let {
            // An empty authorization header or preview mode uses the public listing, which takes
            // the client prefix; signed-in users get the authorized listing.
            if(
                SessionPrefs.getAuthorizationHeader().isEmpty()
                || preview
            ) {
                setContentsVm.listPublicSetContents(clientPrefix, it)
            } else {
                setContentsVm.listSetContents(null, it)
            }
        }
    }
}
