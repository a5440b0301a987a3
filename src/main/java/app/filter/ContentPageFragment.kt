/*
 * Shows a filter page: a title, highlight rows, two selectable slot rows and an action label, with
 * a ContentFragment holding the page's contents below them. newInstance packs type, title and
 * contents into arguments. onViewCreated reads them back, hides rows by page type, styles the rows
 * from the highlight and slot fields, and adds the child fragment. selectedRow is the state the
 * slot click handlers share: each handler unstyles it, then restyles and records the clicked row.
 * The action label and the highlight rows report back through extension functions that either open
 * a filter sheet or pass the chosen slot and the contents to the host's ContentPageListener.
 */
package app.filter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.kiosk.content.ContentFragment
import app.ui.getParcelableArrayListCompat
import app.ui.list.ContentActionListener
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import databinding.ContentPageBinding
import androidx.viewbinding.ViewBindings
import app.ui.parseHexColor
import session.prefs.SessionPrefs

class ContentPageFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. onViewCreated unwraps it with !!,
     * which holds because it runs after onCreateView.
     */
    private var binding: ContentPageBinding? = null

    /**
     * Filled from the "initial-contents" argument. It is also handed to SortFilterFragment and to
     * onSlotApplied, where an empty list is sent in its place when it is null.
     */
    var contentList: ArrayList<ContentModel>? = null
    private var pageType: String? = null
    private var pageTitle: String? = null
    /**
     * The slot row currently drawn as selected. It is set in onViewCreated before any click
     * handler can run, which is why the handlers use !! on it.
     */
    private var selectedRow: LinearLayout? = null
    private var listener: ContentActionListener? = null
    var contentPageListener: ContentPageListener? = null

    /**
     * These fields live only on the instance, not in arguments. newInstance sets the highlights
     * and useSecondSlot to null, so a page made there starts with plain highlight rows and slot A
     * selected.
     */
    var initialContents: Any? = null
    var firstHighlight: String? = null
    var secondHighlight: String? = null
    var isNewRelease: Boolean? = null
    var useSecondSlot: Boolean? = false

    /**
     * The host must implement both ContentActionListener and ContentPageListener. A host missing
     * either fails here, at attach, rather than on the first click. Any contentPageListener set
     * earlier is replaced by the host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ContentActionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ${ContentActionListener::class.java}")
        }

        if (context is ContentPageListener) {
            contentPageListener = context
        } else {
            throw RuntimeException("$context must implement ${ContentPageListener::class.java}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Binds the layout's views; a missing view fails with its resource name.
        val view = inflater.inflate(R.layout.fragment_content_page, container, false)
        val trendRow = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.trend_row) as LinearLayout?
            ?: throw missingView(view, R.id.trend_row)
        // The filter_rows and holder views are checked for presence but not kept in the binding.
        androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.filter_rows) as LinearLayout?
            ?: throw missingView(view, R.id.filter_rows)
        val firstHighlightRow =
            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_highlight_row) as LinearLayout?
                ?: throw missingView(view, R.id.first_highlight_row)
        val firstHighlightIcon =
            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_highlight_icon) as ImageView?
                ?: throw missingView(view, R.id.first_highlight_icon)
        val firstHighlightLabel =
            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_highlight_label) as TextView?
                ?: throw missingView(view, R.id.first_highlight_label)
        val publisherRow = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.publisher_row) as LinearLayout?
            ?: throw missingView(view, R.id.publisher_row)
        androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.holder) as FrameLayout?
            ?: throw missingView(view, R.id.holder)
        val slotBRow = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.slot_b_row) as LinearLayout?
            ?: throw missingView(view, R.id.slot_b_row)
        val slotBLabel = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.slot_b_label) as TextView?
            ?: throw missingView(view, R.id.slot_b_label)
        val actionLabel = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.action_label) as TextView?
            ?: throw missingView(view, R.id.action_label)
        val slotARow = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.slot_a_row) as LinearLayout?
            ?: throw missingView(view, R.id.slot_a_row)
        val secondHighlightRow =
            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_highlight_row) as LinearLayout?
                ?: throw missingView(view, R.id.second_highlight_row)
        val secondHighlightIcon =
            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_highlight_icon) as ImageView?
                ?: throw missingView(view, R.id.second_highlight_icon)
        val secondHighlightLabel =
            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_highlight_label) as TextView?
                ?: throw missingView(view, R.id.second_highlight_label)
        val slotALabel = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.slot_a_label) as TextView?
            ?: throw missingView(view, R.id.slot_a_label)
        val titleView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title_view) as TextView?
            ?: throw missingView(view, R.id.title_view)
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        // The arguments are positional, so their order must match ContentPageBinding's
        // constructor.
        binding = ContentPageBinding(
            root,
            trendRow,
            firstHighlightRow,
            firstHighlightIcon,
            firstHighlightLabel,
            publisherRow,
            slotBRow,
            slotBLabel,
            actionLabel,
            slotARow,
            secondHighlightRow,
            secondHighlightIcon,
            secondHighlightLabel,
            slotALabel,
            titleView
        )
        return root
    }

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))


    /**
     * Drops the row and binding references so the destroyed view hierarchy is not kept alive. The
     * next onViewCreated sets both again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        selectedRow = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Each field is overwritten only when its argument is present, so missing arguments leave
        // the fields as they were. A page made by newInstance with null contents has no arguments
        // at all, so it shows an empty title and takes the else branch below.
        arguments?.getParcelableArrayListCompat("initial-contents", ContentModel::class.java)?.let {
            contentList = it
        }
        arguments?.getString("page-type")?.let {
            pageType = it
        }
        arguments?.getString("page-title")?.let {
            pageTitle = it
        }

        binding!!.titleView.text = pageTitle ?: ""

        // Hides at most two rows per type. For example, "PrivateEbook" hides the trend and first
        // highlight rows, while an unlisted or null type such as "Sort" makes the trend row
        // visible.
        when (pageType) {
            "Publisher" -> binding!!.publisherRow.visibility = View.GONE
            "Trend" -> binding!!.trendRow.visibility = View.GONE
            "PrivateEbook" -> {
                binding!!.trendRow.visibility = View.GONE
                binding!!.firstHighlightRow.visibility = View.GONE
            }
            "PublisherContent" -> binding!!.publisherRow.visibility = View.GONE
            "Available" -> binding!!.trendRow.visibility = View.GONE
            "PinCategory" -> binding!!.firstHighlightRow.visibility = View.GONE
            else -> binding!!.trendRow.visibility = View.VISIBLE
        }

        // A non-null local that the click lambdas below capture, so they keep using this view's
        // binding.
        val binding = binding!!

        // A null or empty highlight leaves the row with its layout styling. Any non-empty text
        // gives the row the bg_sheet_row background and the #E3E3E3 tint, and turns its label and
        // icon black.
        firstHighlight?.let {
            if (it.isNotEmpty()) {
                binding.firstHighlightRow.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.bg_sheet_row)
                binding.firstHighlightRow.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
                binding.firstHighlightLabel.setTextColor(Color.BLACK)
                binding.firstHighlightIcon.imageTintList =
                    ColorStateList.valueOf(Color.parseColor("#000000"))
            }
        }

        secondHighlight?.let {
            if (it.isNotEmpty()) {
                binding.secondHighlightRow.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.bg_sheet_row)
                binding.secondHighlightRow.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
                binding.secondHighlightLabel.setTextColor(Color.BLACK)
                binding.secondHighlightIcon.imageTintList =
                    ColorStateList.valueOf(Color.parseColor("#000000"))
            }
        }
        // Exactly one slot starts selected: slot B only when useSecondSlot is true, and slot A for
        // both false and null.
        if (useSecondSlot != null && useSecondSlot == true) {
            selectedRow = binding.slotBRow
            binding.slotBRow.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.bg_sheet_fill)
            binding.slotBRow.backgroundTintList =
                ColorStateList.valueOf(activeColor)
            binding.slotBLabel.setTextColor(Color.WHITE)
        } else {
            selectedRow = binding.slotARow
            binding.slotARow.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.bg_sheet_fill)
            binding.slotARow.backgroundTintList =
                ColorStateList.valueOf(activeColor)
            binding.slotALabel.setTextColor(Color.WHITE)
        }

        // Example: firstHighlight "", secondHighlight null and useSecondSlot false give #5B5B5B.
        // Any non-empty highlight, or slot B selected, gives #E3E3E3.
        if (
            (firstHighlight == null || firstHighlight?.isEmpty() == true)
            && (secondHighlight == null || secondHighlight?.isEmpty() == true)
            && (useSecondSlot == null || useSecondSlot == false)
        ) {
            binding.actionLabel.setTextColor(Color.parseColor("#5B5B5B"))
        } else {
            binding.actionLabel.setTextColor(Color.parseColor("#E3E3E3"))
        }


        binding.firstHighlightRow.setOnClickListener {
            listener?.onFormClicked(PAGE_TYPE_ACTIVE_PINNED)
        }

        binding.secondHighlightRow.setOnClickListener {
            listener?.onFormClicked(PAGE_TYPE_ACTIVE_EDITORS)
        }

        // Restyles the previously selected row first, then records and fills slot B. Clicking slot
        // B while it is already selected just resets and refills the same row.
        binding.slotBRow.setOnClickListener {

            selectedRow!!.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.bg_sheet_row)
            selectedRow!!.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
            when (selectedRow) {
                binding.slotARow -> binding.slotALabel.setTextColor(Color.BLACK)
                binding.slotBRow -> binding.slotBLabel.setTextColor(Color.BLACK)
            }
            selectedRow = binding.slotBRow
            selectedRow!!.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.bg_sheet_fill)
            selectedRow!!.backgroundTintList =
                ColorStateList.valueOf(activeColor)
            binding.slotBLabel.setTextColor(Color.WHITE)


            // Sets the text only when the label has no visible text, so any text already there is
            // kept. The label turns white on every slot click either way.
            if (binding.actionLabel.text.toString().isBlank()) {
                binding.actionLabel.text = "APPLY FILTER"
            }
            binding.actionLabel.setTextColor(Color.WHITE)
        }

        // Mirrors the slot B handler, with slot A as the target.
        binding.slotARow.setOnClickListener {

            selectedRow!!.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.bg_sheet_row)
            selectedRow!!.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
            when (selectedRow) {
                binding.slotARow -> binding.slotALabel.setTextColor(Color.BLACK)
                binding.slotBRow -> binding.slotBLabel.setTextColor(Color.BLACK)
            }
            selectedRow = binding.slotARow
            selectedRow!!.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.bg_sheet_fill)
            selectedRow!!.backgroundTintList =
                ColorStateList.valueOf(activeColor)
            binding.slotALabel.setTextColor(Color.WHITE)

            if (binding.actionLabel.text.toString().isBlank()) {
                binding.actionLabel.text = "APPLY FILTER"
            }
            binding.actionLabel.setTextColor(Color.WHITE)
        }

        // Does nothing while the host listener is unset. The extension reads selectedRow to report
        // which slot is chosen.
        binding.actionLabel.setOnClickListener {
            listener?.onPostActionClicked()
        }


        // Local copies let smart casts work on the mutable properties.
        val contentList = contentList
        val pageType = pageType

        // Built even when the holder already has a child, in which case it is never added.
        val target = ContentFragment()

        // The child gets arguments only for a non-null, non-empty list, copied into a new
        // ArrayList together with the page type. Otherwise it gets no arguments.
        if (contentList != null) {
            val newList = contentList.toMutableList()
            if (newList.isNotEmpty()) {
                val arguments = Bundle().apply {
                    putString("page-type", pageType)
                    putParcelableArrayList(
                        "kiosk-content-list-initial-data",
                        ArrayList(newList)
                    )
                }
                target.arguments = arguments
            }


        }
        // Uses add, not replace, and only when the holder has no child yet. The commit is
        // asynchronous, so the child is not attached when this method returns.
        if (childFragmentManager.findFragmentById(R.id.holder) == null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.holder, target)
            transaction.commit()
        }
    }

    /** The library's surface colour (the kiosk dashboard's accent), gray when it has none. */
    private val activeColor: Int
        get() = SessionPrefs.getPreference("pref_color_surface").parseHexColor() ?: Color.GRAY

    /** A highlight row opens its filter sheet over this page: the pinned categories or the sort order. */
    private fun ContentActionListener.onFormClicked(sheetType: String) {
        // Only the SortFilterFragment branch receives the apply block, so only the sort sheet gets
        // contentList. sheetType is passed as the show tag.
        val sheet = if (sheetType == PAGE_TYPE_ACTIVE_PINNED) CategoryFilterFragment() else SortFilterFragment().apply {
            dataList = contentList
        }
        sheet.show(childFragmentManager, sheetType)
    }

    /** The action label applies the chosen slot (slot B or not) to the page's contents. */
    private fun ContentActionListener.onPostActionClicked() {
        // The flag is true when selectedRow is slot B's row. The list falls back to empty when
        // contentList is null.
        contentPageListener?.onSlotApplied(selectedRow == binding?.slotBRow, contentList ?: emptyList())
    }

    companion object {
        /**
         * Also one of the pageType values: a "PinCategory" page hides its own first highlight row.
         */
        const val PAGE_TYPE_ACTIVE_PINNED = "PinCategory"
        const val PAGE_TYPE_ACTIVE_EDITORS = "Sort"

        /**
         * Returns a fragment with no arguments at all when initialContents is null, so type and
         * title are dropped too. Otherwise the contents go into the arguments as a fresh
         * ArrayList.
         */
        fun newInstance(
            type: String,
            title: String,
            initialContents: ArrayList<ContentModel>?,
        ): ContentPageFragment {
            return ContentPageFragment().apply {
                this.initialContents = initialContents
                this.firstHighlight = null
                this.secondHighlight = null
                this.isNewRelease = null
                this.useSecondSlot = null
                if (initialContents == null) {
                    return@apply
                }
                val args = Bundle()
                args.putString("page-type", type)
                args.putString("page-title", title)
                args.putParcelableArrayList(
                    "initial-contents",
                    ArrayList(initialContents)
                )
                arguments = args
            }
        }
    }

    /**
     * onAttach requires the host context to implement this.
     */
    interface ContentPageListener {
        fun onContentsChanged(contents: List<*>)

        /**
         * The shown caller always passes a non-null flag.
         */
        fun onSlotApplied(useSecondSlot: Boolean?, contents: List<ContentModel>)
    }
}
