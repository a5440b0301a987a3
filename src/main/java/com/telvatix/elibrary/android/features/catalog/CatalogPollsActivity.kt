/*
 * Shows a refreshable list of catalog polls. onCreate inflates the screen, connects the
 * RecyclerView to a CatalogPollsAdapter, and gets a CatalogViewModel through its factory. It
 * subscribes handlers to the view model's loading state, poll list and poll contents, then applies
 * session colors and toolbar setup. The listCatalogPolls call comes last, after the adapter and
 * all observers are in place.
 */
package com.telvatix.elibrary.android.features.catalog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog3.ThemeActivity
import app.catalog.CatalogPollsAdapter
import app.catalog.CatalogViewModel
import app.catalog.CatalogViewModelFactory
import app.catalog.PollResponseHandler
import app.catalog.PollVoteHandler
import com.telvatix.elibrary.android.R
import app.binding.RecyclerScreenBinding
import androidx.core.content.res.ResourcesCompat
import app.util.format.dpToPx
import app.login.CallbackDispatcher
import session.prefs.SessionPrefs
import settings.ButtonClickListener
import settings.CatalogPollsListener
import settings.PaddingInsetsListener
import app.ui.isDarkMode
import app.ui.parseHexColor
import androidx.core.view.ViewCompat

class CatalogPollsActivity : ThemeActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in onCreate; reading these properties earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RecyclerScreenBinding
    lateinit var catalogVm: CatalogViewModel
    lateinit var adapter: CatalogPollsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = RecyclerScreenBinding.inflate(layoutInflater)
        setContentView(this.binding.rootView)
        // The footer and the page container get separate inset listeners, and both lookups need
        // setContentView to have run.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.footer),
            app.bookdetails.WindowInsetsListener()
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.page_container),
            PaddingInsetsListener(1)
        )
        // Created before the list is configured, because the RecyclerView block below reads this
        // field.
        this.adapter = CatalogPollsAdapter(this)

        with(this.binding) {
            listView.run {
                layoutManager = LinearLayoutManager(this@CatalogPollsActivity)
                // The this@ qualifier is needed because inside run a bare adapter would mean the
                // RecyclerView's own adapter property.
                adapter = this@CatalogPollsActivity.adapter
                // Only the vertical padding changes: 8 dp at top and bottom, which is 24 px at 3x
                // density, while the current left and right padding are kept.
                setPadding(paddingLeft, 8.dpToPx(), paddingRight, 8.dpToPx())
            }
        }

        this.catalogVm = CatalogViewModelFactory().run {
            // ViewModelProvider returns the existing CatalogViewModel when one survives a
            // configuration change, so the observers reattach to the same data.
            ViewModelProvider(this@CatalogPollsActivity, this)[CatalogViewModel::class.java]
        }.apply {
            this.isLoading.observe(getLifeCycleOwner(), CallbackDispatcher(this@CatalogPollsActivity, 3))
            this.catalogPolls.observe(getLifeCycleOwner(), PollResponseHandler(this@CatalogPollsActivity, 0))
            // PollVoteHandler gets both the view model and the activity.
            this.pollContents.observe(getLifeCycleOwner(), PollVoteHandler(this, this@CatalogPollsActivity))
        }

        // A background color that fails to parse leaves the layout's background as it is.
        val backgroundColor = SessionPrefs.getPreference("pref_color_background").parseHexColor()
        if (backgroundColor != null) {
            this.binding.containerView.setBackgroundColor(backgroundColor)
        }

        // Dark mode forces colorPrimary. Otherwise a non-empty preference goes to
        // Color.parseColor, which throws on a malformed string, and an empty one falls back to
        // colorPrimary.
        val primaryColor = SessionPrefs.getPreference("pref_color_primary").let { color ->
            if (this.isDarkMode())
                ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
            else if (color.isNotEmpty())
                Color.parseColor(color)
            else
                ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
        }

        with(this.binding) {
            toolbarBinding.backButton.setBackgroundColor(primaryColor)
            toolbarBinding.titleView.text = resources.getString(R.string.label_polls)
            // A pull-to-refresh gesture is routed to CatalogPollsListener with this activity.
            refreshLayout.setOnRefreshListener(CatalogPollsListener(this@CatalogPollsActivity))
            toolbarBinding.backButton.setOnClickListener(ButtonClickListener(this@CatalogPollsActivity, 3))
        }
        this.catalogVm.listCatalogPolls()
    }
}
