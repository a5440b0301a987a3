/*
 * Shows a vertical grid of ContentModel items passed in through the fragment arguments, using
 * ContentAdapter. The host context must implement ContentActionListener; onAttach stores it and
 * onViewCreated builds the adapter with it. The view binding exists only from onCreateView to
 * onDestroyView and is null outside that span. Pull-to-refresh is handed to
 * TokenOrKioskRefreshCallback.
 */
package app.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.TokenOrKioskRefreshCallback
import app.ui.getParcelableArrayListCompat
import app.ui.list.ContentActionListener
import app.ui.notifyRangeChanged
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import kioskbinding.KioskCategoryBinding
import messages.MessageFormatter

class KioskCategoryFragment : Fragment() {
    var adapter: ContentAdapter? = null
    @JvmField var binding: KioskCategoryBinding? = null
    private var items: ArrayList<ContentModel>? = null
    lateinit var listener: ContentActionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a listener fails at attach time with a formatted message, not later
        // at the lateinit access.
        if (context is ContentActionListener) {
            listener = context
            return
        }
        throw RuntimeException(
            MessageFormatter.format(context, ContentActionListener::class.java, " must implement ")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = KioskCategoryBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Without arguments or this list, items stays null and the adapter keeps its empty
            // list, showing the empty state.
            val list = bundle.getParcelableArrayListCompat("kiosk-category-page-data", ContentModel::class.java)
            if (list != null) {
                this@KioskCategoryFragment.items = list
            }
        }
        val adapter = ContentAdapter(listener)
        this.adapter = adapter
        val binding1 = binding
        val binding2 = binding
        // Span count comes from the grid_column_count resource, so it can vary by configuration.
        val context = binding1!!.recyclerView.resources.getInteger(R.integer.grid_column_count)
        binding2!!.recyclerView.adapter = adapter
        binding2!!.recyclerView.layoutManager = GridLayoutManager(requireContext(), context).apply {
            orientation = RecyclerView.VERTICAL
        }
        items?.let { items ->
            val adapterItems = adapter.items
            // On a fresh adapter count is 0, so the removal notice covers no rows.
            if (items.isEmpty()) {
                val count = adapterItems.size
                adapterItems.clear()
                adapter.notifyItemRangeRemoved(0, count)
            } else {
                // The old size and the new size go to notifyRangeChanged in that order.
                val count = adapterItems.size
                val total = items.size
                adapterItems.clear()
                adapterItems.addAll(items)
                adapter.notifyRangeChanged(count, total)
            }
        }
        // Pull-to-refresh is handed to TokenOrKioskRefreshCallback, which receives this fragment.
        binding!!.swipeRefresh.setOnRefreshListener(TokenOrKioskRefreshCallback(this))
    }
}
