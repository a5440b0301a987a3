/*
 * Hosts a kiosk search screen with two linked query fields, a row of chip-styled labels built from
 * argument strings, and three horizontal result rows for e-books, magazines and newspapers.
 * onAttach takes two callback interfaces from the host, and onCreateView binds the required views
 * into a SearchBinding. onViewCreated then fills the hint, chips and listeners on that binding.
 * Results arrive later through the static render, which reads binding, listener and query from the
 * fragment, so it must run only after the view is created.
 */
package app.filter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchBinding
import app.library.SearchModel
import app.ui.list.ContentActionListener
import messages.MessageFormatter
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.client.video.VideoSubcategoryClickListener
import myqrcode.listeners.PrimaryClickListener
import myqrcode.listeners.SecondaryClickListener

class KioskSearchFragment : Fragment() {
    /**
     * Receives content actions from the result adapters; set in onAttach from the host context.
     */
    lateinit var listener: ContentActionListener
    lateinit var binding: SearchBinding

    /**
     * Read by render as the quoted search text in the result-count line.
     */
    var query: String? = null
    /**
     * Labels for the chips; replaced in onViewCreated when the arguments carry a list, otherwise
     * kept as is.
     */
    var pageData: ArrayList<String>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement both callback interfaces; a host missing either fails here with
        // a RuntimeException, instead of later when a callback is first used.
        if (context !is ContentActionListener) {
            throw RuntimeException(MessageFormatter.format(context, ContentActionListener::class.java, " must implement "))
        }
        listener = context
        if (context !is SearchFragmentListener) {
            throw RuntimeException("$context must implement SearchFragmentListener")
        }
        searchListener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        // Holds the id of the last lookup, so after an early exit from run below it names the view
        // that was not found.
        var missingId = 0

        // Looks up a required child view and remembers its id for the error message
        fun <T : View> find(id: Int): T? {
            missingId = id
            val found: View? = androidx.viewbinding.ViewBindings.findChildViewById(view, id)
            @Suppress("UNCHECKED_CAST")
            return found as T?
        }

        // Each lookup returns from run on null, skipping the binding and falling through to the
        // throw after the block. Some views are looked up only to require their presence and are
        // not kept in the binding.
        run {
            val ebooksSection = find<LinearLayout>(R.id.ebooks_section) ?: return@run
            val editTextBottom = find<EditText>(R.id.edit_text_bottom) ?: return@run
            val editTextTop = find<EditText>(R.id.edit_text_top) ?: return@run
            find<LinearLayout>(R.id.view_03c6) ?: return@run
            val magazinesSection = find<LinearLayout>(R.id.magazines_section) ?: return@run
            val newspapersSection = find<LinearLayout>(R.id.newspapers_section) ?: return@run
            val resultsContainer = find<LinearLayout>(R.id.results_container) ?: return@run
            val pageDataContainer = find<LinearLayout>(R.id.page_data_container) ?: return@run
            val ebooksList = find<RecyclerView>(R.id.ebooks_list) ?: return@run
            val magazinesList = find<RecyclerView>(R.id.magazines_list) ?: return@run
            val newspapersList = find<RecyclerView>(R.id.newspapers_list) ?: return@run
            val searchButton = find<TextView>(R.id.search_button) ?: return@run
            val totalCount = find<TextView>(R.id.total_count) ?: return@run
            val scrollView = find<NestedScrollView>(R.id.view_0577) ?: return@run
            find<TextView>(R.id.view_0578) ?: return@run
            val hintText = find<TextView>(R.id.hint_text) ?: return@run
            find<RelativeLayout>(R.id.view_0585) ?: return@run
            find<RelativeLayout>(R.id.view_0586) ?: return@run
            find<RelativeLayout>(R.id.view_0587) ?: return@run
            find<TextView>(R.id.view_06f6) ?: return@run
            find<TextView>(R.id.view_072e) ?: return@run
            find<TextView>(R.id.view_0738) ?: return@run
            find<TextView>(R.id.toolbar_title) ?: return@run

            // The layout root must be a ConstraintLayout; otherwise this cast throws.
            val root = view as ConstraintLayout
            binding = SearchBinding(
                root,
                ebooksSection,
                editTextBottom,
                editTextTop,
                magazinesSection,
                newspapersSection,
                resultsContainer,
                pageDataContainer,
                ebooksList,
                magazinesList,
                newspapersList,
                searchButton,
                totalCount,
                scrollView,
                hintText,
            )
            root.setOnClickListener(PrimaryClickListener(this, 2))
            return binding.root
        }
        // Reached only when a lookup failed; missingId is then that lookup's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments override pageData only when they hold a list under this key.
        arguments?.getStringArrayList("kiosk-search-page-data")?.let { pageData = it }
        val boundBinding = binding
        val container = boundBinding.resultsContainer
        val margin = resources.getDimensionPixelSize(R.dimen.content_padding)

        // The chip row is hidden when there are no labels, whether pageData is null or empty.
        if (pageData.isNullOrEmpty()) {
            boundBinding.pageDataContainer.visibility = View.GONE
        } else {
            boundBinding.pageDataContainer.visibility = View.VISIBLE
        }

        // Builds one chip per label, in list order, each with a trailing margin of the content
        // padding; the padding values below are raw pixels. The chips are added to
        // resultsContainer.
        for (it in pageData.orEmpty()) {
            val textView = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    marginEnd = margin
                }
                text = it
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.chip_shape)
                backgroundTintList = ColorStateList.valueOf(Color.parseColor("#272727"))
                textSize = 16f
                setPadding(16, 8, 16, 8)
                // Inside apply, this is the chip itself, passed along with the fragment.
                setOnClickListener(VideoSubcategoryClickListener(1, this, this@KioskSearchFragment))
            }
            container.addView(textView)
        }

        val context = requireContext()
        // A package name containing cu anywhere, not only as a whole segment, selects the
        // alternate hint.
        val stringId = if (context.packageName.contains("cu")) {
            R.string.kiosk_search_hint_cu
        } else {
            R.string.kiosk_search_hint
        }
        // Without a context the hint is built from an empty string; the formatted text is then
        // read as HTML.
        val text = (this.context?.getString(stringId) ?: "").format("placeholder1")
        // The overload that takes flags exists from API 24; older versions use the deprecated
        // one-argument form.
        val html: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text)
        }

        boundBinding.hintText.text = html

        // Each field gets the watcher that copies its text into the other field, so typing in
        // either one keeps both equal.
        val topWatcher = TopToBottomWatcher(boundBinding)
        val bottomWatcher = BottomToTopWatcher(boundBinding)
        boundBinding.editTextBottom.addTextChangedListener(bottomWatcher)
        boundBinding.editTextTop.addTextChangedListener(topWatcher)

        // The keyboard action on each field goes to its own listener, which also receives the
        // fragment.
        boundBinding.editTextBottom.setOnEditorActionListener(
            BottomEditorActionListener(boundBinding, this),
        )

        boundBinding.editTextTop.setOnEditorActionListener(
            TopEditorActionListener(boundBinding, this),
        )

        // Search button clicks go to SearchClickListener with the same binding and fragment.
        val searchButtonListener = SearchClickListener(binding, this)
        binding.searchButton.setOnClickListener(searchButtonListener)
    }

    /**
     * Set in onAttach; the host's search entry point, which takes a query and a callback for the
     * resulting model.
     */
    lateinit var searchListener: SearchFragmentListener

    interface SearchFragmentListener {
        /**
         * Implementations run the search for query and pass the resulting model to callback.
         */
        fun requestSearch(query: String, callback: (SearchModel) -> Unit)
    }

    companion object {
        @JvmStatic
        fun render(fragment: KioskSearchFragment, model: SearchModel?) {
            val boundBinding = fragment.binding

            val ebooks = model?.ebooks?.contents
            val ebooksSection = boundBinding.ebooksSection
            if (ebooks != null && ebooks.isNotEmpty()) {
                ebooksSection.visibility = View.VISIBLE
                val ebooksList = boundBinding.ebooksList
                val ebooksAdapter = BookListAdapter(ebooks, fragment.listener)
                ebooksList.adapter = ebooksAdapter

                ebooksList.layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)

                // Only the e-book row gets this click listener.
                ebooksList.setOnClickListener(SecondaryClickListener(fragment, 2))
            } else {
                ebooksSection.visibility = View.GONE
            }

            val magazines = model?.magazines?.contents
            val magazinesSection = boundBinding.magazinesSection
            if (magazines != null && magazines.isNotEmpty()) {
                magazinesSection.visibility = View.VISIBLE
                val magazinesList = boundBinding.magazinesList
                val magazinesAdapter = BookListAdapter(magazines, fragment.listener)
                magazinesList.adapter = magazinesAdapter

                magazinesList.layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
            } else {
                magazinesSection.visibility = View.GONE
            }

            val newspapers = model?.newspapers?.contents
            val newspapersSection = boundBinding.newspapersSection
            if (newspapers != null && newspapers.isNotEmpty()) {
                newspapersSection.visibility = View.VISIBLE
                val newspapersList = boundBinding.newspapersList
                val newspapersAdapter = BookListAdapter(newspapers, fragment.listener)
                newspapersList.adapter = newspapersAdapter

                newspapersList.layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
            } else {
                newspapersSection.visibility = View.GONE
            }

            // The total also counts videos and podcasts, which have no row here; for example 2
            // e-books, null magazines, no newspapers and 3 videos give 5.
            val total = (model?.ebooks?.contents?.size ?: 0) +
                    (model?.magazines?.contents?.size ?: 0) +
                    (model?.newspapers?.contents?.size ?: 0) +
                    (model?.videos?.contents?.size ?: 0) +
                    (model?.podcasts?.contents?.size ?: 0)

            // The %s takes fragment.query and the %d takes the total.
            boundBinding.totalCount.text = "ผลลัพท์ของการค้นหา \"%s\" ทั้งหมด %d เล่ม".format(fragment.query, total)
        }
    }
}
