/*
 * Lists library sections in a RecyclerView with swipe-to-refresh. onViewCreated reads the sections
 * from the "kiosk-free-page-data" argument and turns each into a ContentSection with buildSection.
 * It then hands the result to a SectionAdapter built with the host's ContentActionListener.
 * Refresh gestures go to a RefreshListener that is given this fragment.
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
import app.library.LibrarySectionModel
import app.tasks.RefreshListener
import app.ui.getParcelableArrayListCompat
import app.ui.list.ContentActionListener
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import databinding.ContentListRefreshHolder
import app.content.ContentSection
import androidx.viewbinding.ViewBindings

class FreeContentFragment : Fragment() {

    /**
     * Public and cleared in onDestroyView, so readers outside this class must expect null.
     */
    var binding: ContentListRefreshHolder? = null
    private var freeContent: ArrayList<LibrarySectionModel>? = null
    /**
     * Reading this lateinit in onViewCreated works because onAttach runs first and either sets it
     * or throws.
     */
    private lateinit var listener: ContentActionListener
    private var adapter: SectionAdapter? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ContentActionListener) {
            listener = context

        } else {
            throw RuntimeException("$context must implement ${ContentActionListener::class.java}")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Binds the layout's views; a missing view fails with its resource name.
        val view = inflater.inflate(R.layout.fragment_free_content, container, false)
        val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView?
            ?: throw missingView(view, R.id.recycler_view)
        val refreshLayout =
            androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.refresh_layout) as SwipeRefreshLayout?
                ?: throw missingView(view, R.id.refresh_layout)
        val root = view as LinearLayout
        binding = ContentListRefreshHolder(root, recyclerView, refreshLayout)
        return root

    }

    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getParcelableArrayListCompat(
            "kiosk-free-page-data", LibrarySectionModel::class.java
        )?.let {
            freeContent = it
        }


        // Sections whose buildSection returns null are dropped. If none remain, or the argument is
        // absent, section is null and the adapter gets no data.
        val section: ArrayList<ContentSection<ContentModel>>? =
            freeContent?.mapNotNull { it.buildSection() }?.takeIf { it.isNotEmpty() }?.let { ArrayList(it) }

        // A new adapter is made on every view creation, so a recreated view starts again from the
        // argument data.
        adapter = SectionAdapter(listener)
        binding!!.recyclerView.run {
            // The qualified this selects the fragment's adapter property rather than the
            // RecyclerView's own.
            adapter = this@FreeContentFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        if (section != null) {
            adapter.run {
                this?.updateData(section)
            }
        }

        binding!!.refreshLayout.setOnRefreshListener(RefreshListener(this))
    }

}
