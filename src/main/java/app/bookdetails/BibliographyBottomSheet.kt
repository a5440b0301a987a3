/*
 * Shows a full-height bottom sheet listing the items of one bibliography, chosen by the
 * bibliographyUID argument. onCreateView builds the binding by hand. onViewCreated gets a
 * BookDetailsViewModel, observes its busy flag and two bibliography responses, then loads the
 * items on the IO dispatcher unless a download is busy. The companion helper starts a per-item
 * request through the same view model and busy guard. Taps go through onClick, which opens the
 * details screen for the matching related content.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import android.os.Bundle
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.Navigator
import app.binding.BibFragmentBinding
import settings.ButtonClickListener
import app.login.CallbackDispatcher
import app.content.AvailabilityType
import app.catalog.PollResponseHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BibliographyBottomSheet : BottomSheetDialogFragment(), ViewClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: BibFragmentBinding? = null
    private var bibliographyUid: String? = null
    val items = ArrayList<ContentModel?>()
    var bibItemsAdapter: BibItemsAdapter? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var bookDetailsVm: BookDetailsViewModel

    companion object {
        /**
         * Needs onViewCreated to have run first, because it reads the lateinit view model and
         * force-unwraps the bibliography uid; it does nothing while the busy flag is true.
         */
        internal fun requestBibliographyLicense(sheet: BibliographyBottomSheet, itemId: String) {
            val vm = sheet.bookDetailsVm
            val uid = sheet.bibliographyUid!!
            if (vm.isDownloadBusy.value != true) {
                vm.viewModelScope.launch(Dispatchers.IO) {
                    BibSetItemsMoreCoroutine(uid, itemId, vm).load()
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root =
            inflater.inflate(R.layout.bib_fragment_binding, container, false)
        // id tracks the view being checked so that, when one is missing, the exception below names
        // exactly that view; each lookup runs only after the previous one succeeded.
        var id = R.id.bibliography_title
        if (ViewBindings.findChildViewById<TextView>(root, id) != null) {
            id = R.id.close_button
            val closeButton = ViewBindings.findChildViewById<ImageView>(root, id)
            if (closeButton != null) {
                id = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, id)
                if (recyclerView != null) {
                    id = R.id.loading_spinner
                    val loadingSpinner = ViewBindings.findChildViewById<ProgressBar>(root, id)
                    if (loadingSpinner != null) {
                        val layout = root as FrameLayout
                        binding = BibFragmentBinding(layout, closeButton, recyclerView, loadingSpinner)
                        return layout
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = this@BibliographyBottomSheet.dialog as? BottomSheetDialog
        val view =
            dialog?.findViewById<View>(R.id.design_bottom_sheet)
        view?.let {
            val params = it.layoutParams
            // -1 is MATCH_PARENT, so the expanded sheet fills the screen height.
            params.height = -1
            it.layoutParams = params
            it.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            // Peeks at half the screen, e.g. a screen 2400 pixels high gives a 1200-pixel peek
            // height.
            dialog!!.behavior.peekHeight = ((resources.displayMetrics.heightPixels * 0.5)).toInt()
            dialog.behavior.isHideable = true
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The uid is force-unwrapped below, so the sheet must be created with a bibliographyUID
        // argument or this method throws.
        bibliographyUid = arguments?.getString("bibliographyUID")
        arguments?.getString("contentId")
        val viewModel = ViewModelProvider(
            this,
            DetailsViewModelFactory()
        ).get(BookDetailsViewModel::class.java)
        // All three observers are bound to viewLifecycleOwner, so they are removed when the view
        // is destroyed.
        viewModel.isDownloadBusy.observe(viewLifecycleOwner, LiveDataObserver(CallbackDispatcher(this, 4)))
        viewModel.bibResponse.observe(viewLifecycleOwner, LiveDataObserver(BibEbooksResultHandler(this)))
        viewModel.bibDetailResponse.observe(viewLifecycleOwner, LiveDataObserver(PollResponseHandler(this, 1)))
        this.bookDetailsVm = viewModel
        val uid = bibliographyUid!!
        // A null busy value counts as not busy; only an explicit true skips the load.
        if (viewModel.isDownloadBusy.value != true) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.listBibSetItems(uid)
            }
        }
        // Non-null here because onCreateView either set it or threw.
        val binding = binding!!
        binding.closeButton.setOnClickListener(ButtonClickListener(this, 4))
    }

    override fun onClick(view: View, contentId: String?) {
        // Bibliography entries contribute their bibliographyUID and other entries their contentId;
        // e.g. a bibliography with uid B1 and content C1 puts B1 here and C1 in ids, while a book
        // with content C2 puts C2 in both.
        val uids = bookDetailsVm.relatedContents.value
            ?.mapNotNull { if (it?.contentType == "bibliography") it.bibliographyUID else it?.contentId }
            ?.let { ArrayList(it) }
        val ids = bookDetailsVm.relatedContents.value
            ?.mapNotNull { it?.contentId }
            ?.let { ArrayList(it) }
        // Nothing opens when the related list is empty or when the tapped id matches no entry.
        val model =
            bookDetailsVm.relatedContents.value?.find { it?.contentId == contentId } ?: return

        val activity = requireActivity() as? AppCompatActivity ?: return
        Navigator.openBookDetails(
            activity,
            model,
            uids,
            view,
            AvailabilityType.BIBLIOGRAPHY,
            ids
        )
    }

    // Observer that forwards to a function and compares equal by that function
    private class LiveDataObserver(
        private val function: (Any?) -> Unit
    ) :
        Observer<Any?>, FunctionAdapter {
        /**
         * Equality rests on the wrapped function, with a matching hash code, so two wrappers
         * around one function count as the same observer.
         */
        override fun equals(o: Any?): Boolean {
            return o is Observer<*> && o is FunctionAdapter && getFunctionDelegate() == o.getFunctionDelegate()
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int = function.hashCode()

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }
    }
}
