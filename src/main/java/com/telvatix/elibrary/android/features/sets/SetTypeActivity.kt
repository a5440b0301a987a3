/*
 * Lists the sets of one type in a two-column grid, seeded from the sets passed in the intent.
 * onCreate reads the extras, colours the toolbar, and observes the view model's loading state,
 * full set list and set contents through observer objects that are given this activity.
 * Pull-to-refresh goes through SetTypeRefreshListener. Unlike the contents screen, onCreate starts
 * no request itself.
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
import app.binding.RefreshListBinding
import app.library.listeners.TopInsetListener
import app.library.listeners.BottomInsetListener
import app.sets.ui.BackPressCallback
import app.sets.ui.SetContentsObserver
import app.sets.ui.SetContentsViewModel
import app.sets.ui.SetContentsViewModelFactory
import app.sets.ui.BackClickListener
import app.sets.ui.SetTypeLoadingObserver
import app.sets.ui.SetTypeRefreshListener
import app.sets.ui.SetsAdapter
import app.sets.ui.SetsListObserver
import app.ui.getParcelableArrayListCompat
import app.ui.isDarkMode
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel
import session.prefs.SessionPrefs

class SetTypeActivity : ThemeActivity() {
    /**
     * Elements may be null; the whole list stays null when the extras lack it.
     */
    var setList: ArrayList<ListAllSetsResponseModel.Set?>? = null
    var pageTitle: String? = null
    var setType: String? = null
    @JvmField
    var subtitle: String? = null
    @JvmField
    var clientPrefix: String? = null

    @JvmField
    var preview = false

    lateinit var viewModel: SetContentsViewModel
    lateinit var setAdapter: SetsAdapter
    /** The sets adapter under the name the list observer uses. */
    val setsAdapter: SetsAdapter get() = setAdapter
    lateinit var binding: RefreshListBinding

    companion object {
        const val defaultCode = 0x00000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.toolbar), TopInsetListener())
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.progress_footer_container), BottomInsetListener())

        intent?.extras?.let { extras ->
            extras.getParcelableArrayListCompat("all-set-data", ListAllSetsResponseModel.Set::class.java)?.let {
                setList = ArrayList(it)
            }
            // Reads the same title key as SetContentsActivity.
            pageTitle = extras.getString("set-contents-page-title")
            setType = extras.getString("key-set-type")
            clientPrefix = extras.getString("client-prefix") // Retrieve client-prefix from intent
            // A missing key gives false.
            preview = extras.getBoolean("key-preview")

            pageTitle?.let { binding.toolbar.titleView.text = it }
        }

        if (isDarkMode()) {
            binding.toolbar.container.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.black, null))
        } else {
            // A stored colour must parse with Color.parseColor, or this throws.
            val colorPrimary = SessionPrefs.getPreference("pref_color_primary")
            if (colorPrimary.isNotEmpty()) {
                binding.toolbar.container.setBackgroundColor(Color.parseColor(colorPrimary))
            }
        }
        binding.toolbar.backButton.setOnClickListener(BackClickListener(this, 0))

        // Register back press callback
        onBackPressedDispatcher.addCallback(
            this,
            BackPressCallback(this)
        )

        // Uses the same view model class as the contents screen, which exposes both allSets and
        // setContents.
        viewModel = ViewModelProvider(this, SetContentsViewModelFactory())[SetContentsViewModel::class.java]
        viewModel.isLoading.observe(this, SetTypeLoadingObserver(this))
        viewModel.allSets.observe(this, SetsListObserver(this))
        viewModel.setContents.observe(this, SetContentsObserver(this))

        // A missing list becomes an empty one, so the adapter always gets a non-null list.
        setAdapter = SetsAdapter(setList ?: arrayListOf(), this)
        binding.recyclerView.adapter = setAdapter
        // The column count is fixed here rather than read from the grid_span_count resource.
        val layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.layoutManager = layoutManager

        binding.refreshLayout.setOnRefreshListener(SetTypeRefreshListener(this))
    }
}
