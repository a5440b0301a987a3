/*
 * Shows a refreshable list of content sections backed by a LibraryViewModel that is shared across
 * the host activity. The host must implement ContentActionListener, which onAttach captures and
 * later hands to the SectionAdapter. onCreateView inflates and keeps the binding, and
 * onViewCreated depends on it. That method subscribes three loading flags that all drive the same
 * pull-to-refresh spinner, plus a sections stream handled by HomeSectionsUpdater, then builds the
 * adapter and wires the refresh gesture. The observer callbacks are small function objects whose
 * variant number picks the action for this fragment.
 */
package app.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentLoadingListBinding
import app.content.list.SectionAdapter
import app.ui.list.ContentActionListener
import app.library.viewmodel.LibraryViewModel
import app.library.viewmodel.LibraryViewModelFactory
import session.prefs.SessionPrefs
import com.telvatix.components.android.model.ContentModel
import kotlin.jvm.internal.FunctionAdapter

class ContentListFragment : Fragment() {

    lateinit var listener: ContentActionListener

    @JvmField
    var binding: FragmentLoadingListBinding? = null

    @JvmField
    var viewModel: LibraryViewModel? = null
    var adapter: SectionAdapter<ContentModel>? = null
    @JvmField
    var clientPrefix: String = ""

    /**
     * Adapts a Kotlin function to a LiveData Observer. equals and hashCode follow the wrapped
     * function, so two wrappers around an equal function compare as the same observer.
     */
    class LiveDataObserver internal constructor(
            private val function: (Any?) -> Unit
    ) : Observer<Any?>, FunctionAdapter {

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return function == other.functionDelegate
            }
            return false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attachment fails with a RuntimeException when the host is not a ContentActionListener,
        // so listener is always set before onViewCreated reads it.
        if (context is ContentActionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context
                    .toString() + " must implement " + ContentActionListener::class.java.toString()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument bundle leaves the empty default, and a missing or null value also
            // becomes empty.
            clientPrefix = it.getString("client-prefix") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored before the root is returned because onViewCreated dereferences it
        // with !!.
        return FragmentLoadingListBinding.inflate(inflater, container).also { binding = it }.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping the provider to the activity gives every fragment of that activity the same
        // LibraryViewModel instance.
        viewModel = ViewModelProvider(requireActivity(), LibraryViewModelFactory())[LibraryViewModel::class.java]
        binding!!.listView.visibility = View.INVISIBLE
        // The observers use the view lifecycle, so they stop when the view is destroyed. Each of
        // the three loading flags writes straight to refreshLayout.isRefreshing, so the last
        // emitted value wins.
        viewModel!!.isFreeSectionLoading.observe(viewLifecycleOwner, LiveDataObserver(FragmentCallback(this, 0)))
        viewModel!!.isCategoryTabLoading.observe(viewLifecycleOwner, LiveDataObserver(StateCallback(this, 0)))
        viewModel!!.isFreeLoading.observe(viewLifecycleOwner, LiveDataObserver(LoadingCallback(this, 0)))
        viewModel!!.rentSections.observe(viewLifecycleOwner, LiveDataObserver(HomeSectionsUpdater(this, viewModel!!) as (Any?) -> Unit))

        // The fourth argument is true when no authorization header is stored.
        adapter = SectionAdapter(
            childFragmentManager,
            lifecycle,
            listener,
            SessionPrefs.getAuthorizationHeader().isEmpty(),
            resources.configuration.smallestScreenWidthDp,
        )
        binding!!.listView.adapter = adapter
        binding!!.listView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.refreshLayout.setOnRefreshListener(RefreshListener(this, 0))
    }
}
