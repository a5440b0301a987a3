/*
 * Shows a pull-to-refresh list of library sections passed as a parcelable list in its arguments.
 * onAttach takes the host as a ContentActionListener, and onCreateView binds the recycler and
 * refresh views. onViewCreated then turns the list into sections and hands them to a
 * SectionAdapter built with that listener. Refresh gestures go to RefreshListener.
 */
package app.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.content.ContentSection
import databinding.ContentListRefreshHolder
import app.library.LibrarySectionModel
import app.ui.getParcelableArrayListCompat
import app.ui.list.ContentActionListener
import messages.MessageFormatter
import androidx.viewbinding.ViewBindings
import app.tasks.RefreshListener
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R

class LibraryFragment : Fragment() {

    /**
     * Assigned in onAttach, which runs before onViewCreated builds the adapter from it, so it is
     * set by the time it is read.
     */
    private lateinit var listener: ContentActionListener
    private var adapter: SectionAdapter? = null
    private var pageData: ArrayList<LibrarySectionModel>? = null
    var binding: ContentListRefreshHolder? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        listener = if (context is ContentActionListener) {
            context
        } else {
            throw RuntimeException(
                MessageFormatter.format(
                    context, ContentActionListener::class.java, MUST_IMPLEMENT
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_library, container, false)
        // Look up the child views; on failure report the id of the first missing one
        var missingId = R.id.recycler_view
        val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recycler_view) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.refresh_layout
            val refreshLayout =
                ViewBindings.findChildViewById<View>(view, R.id.refresh_layout) as SwipeRefreshLayout?
            if (refreshLayout != null) {
                // The inflated root must be a LinearLayout, or this cast throws.
                val root = view as LinearLayout
                binding = ContentListRefreshHolder(root, recyclerView, refreshLayout)
                return root
            }
        }
        // missingId names the first view not found, because it is updated before each lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree; every binding!! use must run between onCreateView and this
        // point.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelableArrayListCompat(
            KEY_LIBRARY, LibrarySectionModel::class.java
        )?.let {
            pageData = it
        }
        // A new adapter is created each time the view is created, because the previous
        // RecyclerView went away with the old view.
        adapter = SectionAdapter(listener)
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        pageData.let {
            // Items whose buildSection returns null are skipped; for example, two items with one
            // null give one section, and if none remain updateData is not called at all.
            val sectionData = it?.fold(arrayListOf<ContentSection<ContentModel>>()) { acc, item ->
                item.buildSection()?.let { section -> acc.add(section) }
                acc
            }?.takeIf { it.isNotEmpty() }
            sectionData?.let {
                adapter?.updateData(it)
            }
        }

        // Pull-to-refresh goes to RefreshListener, which is given this fragment.
        binding!!.refreshLayout.setOnRefreshListener(RefreshListener(this))
    }

    companion object {
        private const val KEY_LIBRARY = "kiosk-library-page-data"
        private const val MUST_IMPLEMENT = " must implement "
    }
}
