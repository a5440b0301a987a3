/*
 * Runs the sponsor list screen. onCreate builds the view binding by hand, reads the sponsor type,
 * preview flag and key prefix from the intent extras, adds SponsorListFragment, and ties an
 * activity-scoped SponsorViewModel to the pull-to-refresh spinner. loadSponsors picks one of four
 * loaders and runs it on the IO dispatcher in the view model's scope, and the fragment reads the
 * results from the same view model. Taps on rows come back through onSponsorClick, which fetches
 * details and opens a details sheet. sponsorVm has to be assigned in onCreate before loadSponsors
 * or onSponsorClick can run.
 */
package com.telvatix.elibrary.android.features.sponsor

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activity.Navigator
import app.binding.ToolbarBinding
import app.dialog3.ThemeActivity
import app.screens.SponsorListBinding
import app.sponsor.PublicSponsorLoader
import app.sponsor.SponsorBackCallback
import app.sponsor.SponsorByTypeLoader
import app.sponsor.fetchSponsorDetails
import app.sponsor.SponsorDetailsSheet
import app.sponsor.SponsorLoader
import app.sponsor.SponsorPreviewLoader
import app.sponsor.SponsorViewModel
import app.sponsor.SponsorViewModelFactory
import app.ui.isDarkMode
import app.ui.parseHexColor
import app.ui.showToast
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import settings.PaddingInsetsListener
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.SponsorModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs

class SponsorListActivity : ThemeActivity(), SponsorAdapter.SponsorClickListener {

    lateinit var binding: SponsorListBinding
    /**
     * Null when the extra is missing or is not a key of typeMap; null selects the loaders that
     * take no type.
     */
    private var sponsorType: SponsorType? = null
    private var sponsorDialog: SponsorDetailsSheet? = null
    /**
     * When true, loadSponsors uses the preview loaders and onSponsorClick ignores taps.
     */
    private var preview: Boolean = false
    private var keyPrefix: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131558479, null, false)
        // Tracks which required child view is being looked up, for the error message
        var missingId = 2131362488
        // Each lookup sets missingId first; if all three views are found the method returns after
        // loadSponsors, otherwise it falls through to the throw, which names the first view that
        // was not found.
        if (ViewBindings.findChildViewById<FrameLayout>(rootView, 2131362488) != null) {
            missingId = 2131363323
            val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, 2131363323)
            if (refreshLayout != null) {
                missingId = R.id.toolbar
                val toolbarView = ViewBindings.findChildViewById<View>(rootView, R.id.toolbar)
                if (toolbarView != null) {
                    val root = rootView as LinearLayout
                    binding = SponsorListBinding(root, refreshLayout, ToolbarBinding.bind(toolbarView))
                    setContentView(root)

                    val toolbar = findViewById<View>(R.id.toolbar)
                    ViewCompat.setOnApplyWindowInsetsListener(toolbar, PaddingInsetsListener(0))

                    sponsorType = getIntent()?.extras?.getString("arg-sponsor-type")?.let { SponsorType.typeMap[it] }
                    // Missing extras, or a missing key, both give false.
                    preview = getIntent()?.extras?.getBoolean("key-preview") ?: false
                    keyPrefix = getIntent()?.extras?.getString("key-prefix") ?: ""

                    Navigator.addFragment(this, SponsorListFragment())
                    // The view model is scoped to this activity, so SponsorListFragment, which
                    // asks through requireActivity() with the same factory, gets this same
                    // instance.
                    val viewModelProvider = ViewModelProvider(this, SponsorViewModelFactory())
                    val sponsorViewModel = viewModelProvider[SponsorViewModel::class.java]
                    // A null loading value counts as not loading.
                    sponsorViewModel.loading.observe(this) { isLoading ->
                        binding.refreshLayout.isRefreshing = isLoading == true
                    }
                    // Any new data stops the spinner, even if loading was never set back to false.
                    sponsorViewModel.data.observe(this) {
                        binding.refreshLayout.isRefreshing = false
                    }
                    // This must be assigned before loadSponsors below, which reads the lateinit
                    // field.
                    this.sponsorVm = sponsorViewModel

                    // In dark mode a fixed color is used; otherwise the saved primary color is
                    // used, and the fixed light color is the fallback when the preference is
                    // missing or parseHexColor returns null.
                    val navColor = if (this.isDarkMode()) {
                        ResourcesCompat.getColor(resources, R.color.hti_purple_blue_dark, null)
                    } else {
                        val color = SessionPrefs.getPreference("pref_color_primary").parseHexColor()
                        color ?: ResourcesCompat.getColor(resources, R.color.hti_purple_blue, null)
                    }

                    val header = binding.toolbar
                    header.container.setBackgroundColor(navColor)
                    header.titleView.text = resources.getString(R.string.hti_sponsor)

                    header.backButton.setOnClickListener { finish() }
                    // Pull-to-refresh runs the same loader choice as the first load in onCreate.
                    binding.refreshLayout.setOnRefreshListener { loadSponsors() }

                    onBackPressedDispatcher.addCallback(this, SponsorBackCallback(this))

                    loadSponsors()
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * With preview and a type it uses SponsorPreviewLoader with the prefix, with preview and no
     * type PublicSponsorLoader, without preview but with a type SponsorByTypeLoader, and otherwise
     * SponsorLoader. Each runs in viewModelScope on Dispatchers.IO and hands its results to
     * sponsorVm.
     */
    fun loadSponsors() {
        if (preview) {
            if (sponsorType != null)
                sponsorVm.viewModelScope.launch(Dispatchers.IO) { SponsorPreviewLoader(sponsorType!!, keyPrefix, sponsorVm).load() }
            else sponsorVm.viewModelScope.launch(Dispatchers.IO) { PublicSponsorLoader(keyPrefix, sponsorVm).load() }
        } else {
            if (sponsorType != null) sponsorVm.viewModelScope.launch(Dispatchers.IO) { SponsorByTypeLoader(sponsorType!!, sponsorVm).load() }
            else sponsorVm.viewModelScope.launch(Dispatchers.IO) { SponsorLoader(sponsorVm).load() }
        }
    }

    override fun onSponsorClick(model: SponsorModel) {
        // Disable sponsor click while in preview mode
        if (preview) return

        // A sponsor with a null sponsorId does nothing when tapped.
        model.sponsorId?.let {
            sponsorVm.viewModelScope.launch(Dispatchers.IO) { fetchSponsorDetails(it, sponsorVm, sponsorDetailsCallBack) }
        }
    }

    /**
     * A new sheet is shown only when none exists or the last one is no longer added, so repeated
     * taps do not stack sheets. A false or null status shows the response message as a toast if
     * there is one.
     */
    private val sponsorDetailsCallBack: (data: ResponseModel<*>) -> Unit = { data ->
        if (data.status == true) {
            if (sponsorDialog == null || !sponsorDialog!!.isAdded) {
                sponsorDialog = SponsorDetailsSheet()
                sponsorDialog?.show(supportFragmentManager, null)
            }
        } else data.message?.let { showToast(it) }
    }

    /**
     * Assigned only in onCreate, once the view model has been obtained.
     */
    private lateinit var sponsorVm: SponsorViewModel

    companion object {
        /** Default value the sponsor screen's Java handlers read. */
        const val defaultValue = 0
    }
}
