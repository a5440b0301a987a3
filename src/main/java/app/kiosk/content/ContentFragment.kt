/*
 * Hosts a pull-to-refresh grid of content for one page type and feeds the results into a
 * ContentAdapter. The host activity must implement ContentActionListener; loadMore passes it a
 * numeric type derived from the page-type argument and merges whatever list comes back. Loading
 * starts once when the view is created and runs again each time ScrollListener finds that the list
 * can scroll no further down.
 */
package app.kiosk.content

import com.telvatix.elibrary.android.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telvatix.components.android.model.ContentModel
import app.ui.list.ContentActionListener
import app.ui.getParcelableArrayListCompat
import app.databinding.FragmentContentBinding
import messages.MessageFormatter

class ContentFragment : Fragment() {
    @JvmField var binding: FragmentContentBinding? = null
    var adapter: ContentAdapter? = null
    lateinit var listener: ContentActionListener
    private var initialItems: ArrayList<ContentModel>? = null
    private var pageType: String? = null

    /**
     * Maps the page-type argument to the code sent to onLoadMore, so "Trend" gives 2, while null
     * or an unknown string gives 6.
     */
    private val type: Int get() {
        return when (pageType) {
            "Available" -> 1
            "Publisher" -> 0
            "PinCategory" -> 3
            "PrivateEbook" -> 5
            "Trend" -> 2
            "PublisherContent" -> 4
            "AllContent" -> 7
            else -> 6
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // listener is lateinit, so it must be set here before onViewCreated builds the adapter and
        // calls loadMore.
        if (context is ContentActionListener) {
            this.listener = context
        } else {
            throw RuntimeException(MessageFormatter.format(context, ContentActionListener::class.java, " must implement "))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_content, container, false)

        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.recycler_view)}")

        // The layout's root must itself be the SwipeRefreshLayout, which fills both the root slot
        // and the swipeRefresh slot of the binding.
        val swipeRefreshLayout: SwipeRefreshLayout = view as SwipeRefreshLayout
        this.binding = FragmentContentBinding(swipeRefreshLayout, recyclerView, swipeRefreshLayout)
        return swipeRefreshLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not kept alive; any later callback must not assume
        // binding is still set.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        this.arguments?.let { args ->
            args.getParcelableArrayListCompat("kiosk-content-list-initial-data", ContentModel::class.java)?.let { initialItems = it }
        }

        arguments?.getString("page-type")?.let {
            pageType = it
        }

        // Created before loadMore runs, so the first result already has an adapter to fill.
        adapter = ContentAdapter(initialItems, listener)

        val binding = this.binding!!
        with(binding.recyclerView) {
            setItemViewCacheSize(200)
            val count = resources.getInteger(R.integer.default_column_span_count)
            adapter = this@ContentFragment.adapter
            val layoutManager = GridLayoutManager(requireContext(), count)
            layoutManager.orientation = RecyclerView.VERTICAL
            this.layoutManager = layoutManager
            this.addOnScrollListener(ScrollListener(this@ContentFragment))
        }

        binding.swipeRefresh.setOnRefreshListener(RefreshDelegate(this@ContentFragment))

        this.loadMore()
    }

    fun loadMore() {
        listener.onLoadMore(this.type) { list ->
            val pageStatus = this.adapter
            if (list != null && pageStatus != null) {
                val data = pageStatus.items
                // The first non-null result replaces the list; later results are appended minus
                // entries whose contentId is already shown. With ids [a, b] and a result of [b,
                // c], only c is added, reported as one insert at position 2. Once any shown item
                // has a null contentId, every incoming null-id item counts as a duplicate.
                if (data.isEmpty()) {
                    pageStatus.updateData(list)
                } else {
                    val ids = data.map { it.contentId }
                    val newList = list.filter { !ids.contains(it.contentId) }
                    if (newList.isNotEmpty()) {
                        val oldSize = data.size
                        data.addAll(newList)
                        pageStatus.notifyItemRangeInserted(oldSize, newList.size)
                    }
                }
            }
            // Skipped unless the fragment is resumed, so a result arriving after the view is gone
            // never touches the null binding.
            if (this.isResumed) {
                val binding = binding
                binding!!.swipeRefresh.isRefreshing = false
            }
        }
    }
}
