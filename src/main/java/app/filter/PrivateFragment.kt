/*
 * Shows a pull-to-refresh list of private library sections from its arguments, under a header with
 * a clickable image. The host must implement both ContentActionListener, which the SectionAdapter
 * uses, and the nested Callback, which is exposed through the public callback field. onCreateView
 * checks five child views but keeps four in the binding. onViewCreated fills the list and passes
 * refresh gestures and image taps to listeners that are given this fragment.
 */
package app.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.content.ContentSection
import app.databinding.PrivateBinding
import app.library.LibrarySection
import app.ui.getParcelableArrayListCompat
import app.ui.list.ContentActionListener
import messages.MessageFormatter
import androidx.viewbinding.ViewBindings
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import app.tasks.RefreshListener

class PrivateFragment : Fragment() {
    var binding: PrivateBinding? = null
    private var pageData: ArrayList<LibrarySection>? = null
    private var adapter: SectionAdapter? = null
    private lateinit var listener: ContentActionListener
    /**
     * Assigned from the host in onAttach; it is public so code holding this fragment can reach the
     * host's onCallback.
     */
    lateinit var callback: Callback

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
        // Checked after the listener, so a host that implements neither interface fails with the
        // ContentActionListener message first.
        callback = if (context is Callback) {
            context
        } else {
            throw RuntimeException(
                MessageFormatter.format(context, Callback::class.java, MUST_IMPLEMENT)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_private, container, false)
        // Look up the child views; on failure report the id of the first missing one
        var missingId = R.id.header_layout
        // header_layout and title_text are only checked for presence; neither is kept in the
        // binding.
        if ((ViewBindings.findChildViewById(view, R.id.header_layout) as LinearLayout?) != null) {
            missingId = R.id.image_view
            val imageView = ViewBindings.findChildViewById(view, R.id.image_view) as ImageView?
            if (imageView != null) {
                missingId = R.id.recycler_view
                val recyclerView =
                    ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.refresh_layout
                    val refreshLayout =
                        ViewBindings.findChildViewById(view, R.id.refresh_layout) as SwipeRefreshLayout?
                    if (refreshLayout != null) {
                        missingId = R.id.title_text
                        if ((ViewBindings.findChildViewById(view, R.id.title_text) as TextView?) != null) {
                            // The inflated root must be a LinearLayout, or this cast throws.
                            val root = view as LinearLayout
                            binding = PrivateBinding(root, imageView, recyclerView, refreshLayout)
                            return root
                        }
                    }
                }
            }
        }
        // missingId names the first view not found, because it is updated before each lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree; the binding!! uses in onViewCreated depend on onCreateView
        // having set it first.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelableArrayListCompat(
            KEY_PRIVATE, LibrarySection::class.java
        )?.let {
            pageData = it
        }
        // A new adapter is built on each view creation and given the host listener set in
        // onAttach.
        adapter = SectionAdapter(listener)
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        pageData.let {
            // Sections whose buildSection returns null are dropped; if none remain, the adapter is
            // never updated.
            val sectionData = it?.fold(arrayListOf<ContentSection<ContentModel>>()) { acc, item ->
                item.buildSection()?.let { section -> acc.add(section) }
                acc
            }?.takeIf { it.isNotEmpty() }
            sectionData?.let {
                adapter?.updateData(it)
            }
        }

        binding!!.run {
            // Pull-to-refresh goes to RefreshListener, and taps on the image go to
            // PrivateClickListener; both are given this fragment.
            refreshLayout.setOnRefreshListener(RefreshListener(this@PrivateFragment))
            imageView.setOnClickListener(PrivateClickListener(this@PrivateFragment))
        }
    }

    companion object {
        private const val MUST_IMPLEMENT = " must implement "
        private const val KEY_PRIVATE = "kiosk-private-page-data"
    }

    /**
     * Must be implemented by the hosting context, or onAttach throws.
     */
    interface Callback {
        fun onCallback()
    }
}
