/*
 * Shows the sponsor list in a RecyclerView fed by the SponsorViewModel shared with the host
 * activity. onViewCreated builds an adapter at once from the view model's current value, and every
 * later value of data replaces it with a new SponsorAdapter. Row taps go to the host activity when
 * it implements SponsorClickListener.
 */
package com.telvatix.elibrary.android.features.sponsor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragments.SponsorFragmentBinding
import app.sponsor.SponsorViewModel
import app.sponsor.SponsorViewModelFactory
import androidx.viewbinding.ViewBindings
import com.telvatix.elibrary.android.model.SponsorListModel
import com.telvatix.utilities.android.models.ResponseModel

class SponsorListFragment : Fragment() {

    private var binding: SponsorFragmentBinding? = null
    private var listener: SponsorAdapter.SponsorClickListener? = null
    var adapter: SponsorAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the listener, it stays null and taps on rows are ignored.
        if (context is SponsorAdapter.SponsorClickListener)
            listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131558608, container, false)
        // If the RecyclerView child is missing, this throws with its resource name; the root must
        // be a FrameLayout for the cast below.
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363100)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363100))
        val root = view as FrameLayout
        val fragmentBinding = SponsorFragmentBinding()
        fragmentBinding.rvData = recyclerView
        binding = fragmentBinding
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = ViewModelProvider(requireActivity(), SponsorViewModelFactory())[SponsorViewModel::class.java]
        // Observing with viewLifecycleOwner stops updates when the view is destroyed; the safe
        // call on binding covers the time after onDestroyView.
        viewModel.data.observe(viewLifecycleOwner) { result ->
            adapter = SponsorAdapter(result?.data?.displaySponsors, listener)
            binding?.rvData?.adapter = adapter
        }
        // This cast is unchecked. A null value before any load gives an adapter with no items.
        val model = viewModel.data.value as ResponseModel<SponsorListModel>?

        adapter = SponsorAdapter(model?.data?.displaySponsors, listener)
        // Not null here, because onCreateView has just set it.
        val fragmentBinding = binding!!
        fragmentBinding.rvData.layoutManager = LinearLayoutManager(requireContext())
        fragmentBinding.rvData.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the fragment, which can outlive its view, no longer holds the destroyed
        // view hierarchy.
        binding = null
    }

}
