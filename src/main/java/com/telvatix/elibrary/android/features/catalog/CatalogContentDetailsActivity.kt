/*
 * Builds a details screen for one catalog item that arrives in the launching intent. onCreate
 * inflates the layout, checks that each looked-up child view is present, and packs the ones it
 * uses into a GalleryBinding. It then inflates a FooterBinding into that binding's frame. The
 * item's fields fill the text and image views, session color preferences recolor the footer,
 * status text and back button, and the item's book-model conversion supplies the rows of a
 * contributor list. All of this runs once in onCreate, and the item is read from the intent before
 * any view is filled, so the later steps depend on that order.
 */
package com.telvatix.elibrary.android.features.catalog

import app.list.ItemAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog3.ThemeActivity
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.toBookModel
import com.nex3z.flowlayout.FlowLayout
import app.contributor.ContentContributor
import app.binding.FooterBinding
import app.binding.GalleryBinding
import androidx.core.content.res.ResourcesCompat
import app.util.format.formatMegabytes
import views.ViewFinder
import app.bookdetails.WindowInsetsListener
import app.content.MetadataKey
import app.onboarding.ScreenActionClickListener
import app.onboarding.ScreenNavigationClickListener
import session.prefs.SessionPrefs
import app.rental.LocationDialogs
import app.ui.fromHtmlSafe
import app.ui.getParcelableCompat
import app.ui.isDarkMode
import app.ui.loadThumbnail
import app.ui.parseHexColor
import androidx.core.view.ViewCompat
import viewutils.ViewHelper
import java.util.Locale

class CatalogContentDetailsActivity : ThemeActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set only from the intent extra. When the extra is absent it stays null, every
     * content-filling block below is skipped, and the views keep their layout defaults.
     */
    private var content: ContentModel? = null
    lateinit var binding: GalleryBinding
    /**
     * Inflated into binding.frame, so it can only be created after binding is assigned.
     */
    private lateinit var contentDetailsBinding: FooterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate and configure view
        val rootView = layoutInflater.inflate(R.layout.catalog_content_details_activity, null, false)

        // Aborts when a required view is missing from the layout
        fun missingView(id: Int): Nothing {
            // Resolves the ID to its resource name so the exception message names the view;
            // getResourceName throws its own exception if the ID is unknown to the resources.
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Each lookup casts the found view to its expected widget type. A null result falls
        // through ?: to missingView, and because that returns Nothing, the value can be used as
        // non-null directly.
        val backButton = ViewFinder.findChildViewById(2131362008, rootView) as ImageButton?
            ?: missingView(2131362008)
        val actionButton = ViewFinder.findChildViewById(2131362086, rootView) as Button?
            ?: missingView(2131362086)
        // Views whose result is discarded are still checked, so the screen fails at once if the
        // layout lacks them, even though the binding never keeps them.
        ViewFinder.findChildViewById(2131362240, rootView) as ConstraintLayout?
            ?: missingView(2131362240)
        ViewFinder.findChildViewById(2131362488, rootView) as FrameLayout?
            ?: missingView(2131362488)
        val frame = ViewFinder.findChildViewById(2131362515, rootView) as FrameLayout?
            ?: missingView(2131362515)
        ViewFinder.findChildViewById(2131362519, rootView) as FlowLayout?
            ?: missingView(2131362519)
        val icon = ViewFinder.findChildViewById(2131362612, rootView) as ImageView?
            ?: missingView(2131362612)
        val closeIcon = ViewFinder.findChildViewById(2131362659, rootView) as ImageView?
            ?: missingView(2131362659)
        val list = ViewFinder.findChildViewById(2131363061, rootView) as RecyclerView?
            ?: missingView(2131363061)
        ViewFinder.findChildViewById(2131363151, rootView) as FrameLayout?
            ?: missingView(2131363151)
        ViewFinder.findChildViewById(2131363154, rootView) as LinearLayout?
            ?: missingView(2131363154)
        ViewFinder.findChildViewById(2131363182, rootView) as NestedScrollView?
            ?: missingView(2131363182)
        val footer = ViewFinder.findChildViewById(2131363460, rootView) as LinearLayout?
            ?: missingView(2131363460)
        val titleText = ViewFinder.findChildViewById(2131363513, rootView) as TextView?
            ?: missingView(2131363513)
        val subtitle = ViewFinder.findChildViewById(2131363527, rootView) as TextView?
            ?: missingView(2131363527)
        ViewFinder.findChildViewById(2131363540, rootView) as TextView?
            ?: missingView(2131363540)
        val hintText = ViewFinder.findChildViewById(2131363563, rootView) as TextView?
            ?: missingView(2131363563)
        ViewFinder.findChildViewById(2131363564, rootView) as TextView?
            ?: missingView(2131363564)
        ViewFinder.findChildViewById(2131363613, rootView) as TextView?
            ?: missingView(2131363613)
        ViewFinder.findChildViewById(2131363747, rootView) as TextView?
            ?: missingView(2131363747)
        val statusText = ViewFinder.findChildViewById(2131363765, rootView) as TextView?
            ?: missingView(2131363765)

        // The root is cast to LinearLayout. The argument order must match GalleryBinding's
        // constructor, because several parameters share a type and a swap would still compile.
        this.binding = GalleryBinding(
            rootView as LinearLayout,
            backButton,
            actionButton,
            frame,
            icon,
            closeIcon,
            list,
            footer,
            titleText,
            subtitle,
            hintText,
            statusText
        )
        // The result holds the views for size, file type and page count, which are filled further
        // down.
        this.contentDetailsBinding = FooterBinding.inflate(layoutInflater, binding.frame)
        setContentView(this.binding.root)
        // findViewById only finds the footer after setContentView has attached the hierarchy,
        // which is why this call comes after it.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.footer), WindowInsetsListener())

        // Extract parameters from intent
        if (this.intent != null && this.intent.extras != null) {
            // The null check on the line above is what makes this !! hold; extras is read a second
            // time here.
            val extras = this.intent.extras!!
            with(extras) {
                // A missing or null parcelable leaves content unchanged rather than clearing it.
                val content = getParcelableCompat("initial-content", ContentModel::class.java)
                if (content != null) {
                    this@CatalogContentDetailsActivity.content = content
                }
                val transitionName = getString("content-cover-image-transition-name")
                // When the extra is present, the cover image takes its transition name, so a
                // shared-element transition can target this view; otherwise the layout's name
                // stays.
                if (transitionName != null) {
                    binding.icon.transitionName = transitionName
                }
            }
        }

        // Get colors
        val primaryColor = SessionPrefs.getPreference("pref_color_primary").let { color ->
            if (this.isDarkMode())
                // Dark mode always uses the colorPrimary resource. Otherwise a non-empty
                // preference is parsed with Color.parseColor, which throws
                // IllegalArgumentException on a malformed string, and an empty string falls back
                // to colorPrimary.
                ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
            else if (color.isNotEmpty())
                Color.parseColor(color)
            else
                ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
        }

        // parseHexColor returns a nullable color, so the text color and icon tint below are
        // applied only when the preference parses.
        val secondaryTextColor = SessionPrefs.getPreference("pref_color_on_primary").let { color ->
            color.parseHexColor()
        }

        // Change colors of UI elements
        this.binding.footer.setBackgroundColor(primaryColor)
        if (secondaryTextColor != null) {
            this.binding.statusText.setTextColor(secondaryTextColor)
            this.binding.backButton.drawable.setTint(secondaryTextColor)
        }
        // The status text always shows the same details label, whatever the content.
        this.binding.statusText.text = resources.getString(R.string.menu_details)

        // Update content views
        val content = this.content
        // Each field is applied only when it is non-null, so a missing field keeps whatever the
        // layout defines.
        if (content != null) {
            if (content.description != null) {
                this.binding.hintText.text = content.description!!.fromHtmlSafe()
            }
            if (content.coverImage != null) {
                this.binding.icon.loadThumbnail(content.coverImage!!)
            }
            if (content.authorName != null) {
                // authorName goes into titleText and title into subtitle, each trimmed of
                // surrounding whitespace.
                this.binding.titleText.text = content.authorName!!.trim()
            }
            if (content.fileType != null) {
                // The file type picks the icon shown in closeIcon, through ViewHelper.
                ViewHelper.setFileTypeIcon(this.binding.closeIcon, content.fileType!!)
            }
            if (content.title != null) {
                this.binding.subtitle.text = content.title!!.trim()
            }
        }

        // Update content details view
        val contentDetailsBinding = this.contentDetailsBinding
        val content1 = this.content
        if (content1 != null) {
            if (content1.fileSize != null) {
                // fileSize is widened to Double for formatMegabytes, which decides the displayed
                // text.
                contentDetailsBinding.titleView.text = formatMegabytes(content1.fileSize!!.toDouble())
            }
            if (content1.fileType != null) {
                // Locale.US keeps the result independent of the device locale: "pdf" becomes "PDF"
                // even under a Turkish locale, where "i" would otherwise uppercase to a dotted
                // capital.
                contentDetailsBinding.subtitleView.text = content1.fileType!!.uppercase(Locale.US)
            }
            if (content1.pageCount != null) {
                // The count goes through toInt before printing, so if pageCount held 312.7 the
                // view would show "312".
                contentDetailsBinding.rootView.text = content1.pageCount!!.toInt().toString().trim()
            }
        }

        // Update content contributor view
        if (this.content != null) {
            // toBookModel can return null, and in that case the list never gets an adapter.
            val model = this.content!!.toBookModel()
            if (model != null) {
                // index counts only pool entries. index++ == 0 compares the old value, so for
                // three pool entries the fourth argument comes out true, false, false.
                var index = 0
                val data = ArrayList<ContentContributor>().also {
                    // The author row is always added first. A null authorName or writerId becomes
                    // an empty string through orEmpty.
                    it.add(
                        ContentContributor(
                            model.authorName.orEmpty(),
                            model.writerId?.toString().orEmpty(),
                            true,
                            true,
                            LocationDialogs.getContributorRoleLabel(this, MetadataKey.AUTHOR),
                            "author"
                        )
                    )
                    // A publisher row follows only for a non-null, non-empty name, and a null
                    // creatorId falls back to an empty string.
                    if (model.publisherName != null
                        && model.publisherName!!.isNotEmpty()
                    ) {
                        it.add(
                            ContentContributor(
                                model.publisherName!!,
                                model.creatorId.orEmpty(),
                                true,
                                false,
                                LocationDialogs.getContributorRoleLabel(
                                    this,
                                    MetadataKey.PUBLISHER
                                ),
                                "publisher"
                            )
                        )
                    }
                    // Each pool entry adds one row after the author and publisher, with a null
                    // second argument and its display name or an empty string.
                    if (model.concurrentInPool != null) {
                        val items = model.concurrentInPool!!
                        for (item in items) {
                            it.add(
                                ContentContributor(
                                    item.displayName.orEmpty(),
                                    null,
                                    false,
                                    index++ == 0,
                                    LocationDialogs.getContributorRoleLabel(
                                        this,
                                        MetadataKey.CONTENT_POOL
                                    ),
                                    "contentPool"
                                )
                            )
                        }
                    }
                }

                with(this.binding.list) {
                    // ItemAdapter receives the built rows and null. The LinearLayoutManager set
                    // below stacks the rows vertically.
                    val adapter = ItemAdapter(data, null)
                    setAdapter(adapter)
                    layoutManager = LinearLayoutManager(context)
                }
            }
        }

        // Add click listeners
        this.binding.backButton.setOnClickListener(ScreenActionClickListener(this, 1))
        // Both buttons get listener objects that take this activity and the numbers 1 and 2; the
        // click behavior is decided inside those listener classes.
        this.binding.actionButton.setOnClickListener(ScreenNavigationClickListener(this, 2))
    }
}
