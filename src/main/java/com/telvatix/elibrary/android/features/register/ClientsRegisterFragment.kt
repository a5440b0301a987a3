/*
 * Builds a full-screen RecyclerView in code instead of from a layout. In onViewCreated it reads
 * the fragment arguments, fetches the RegisterViewModel scoped to the activity and connects a
 * ClientsAdapter to both. Because the view model is keyed to the activity, the pages hosted by
 * that activity share one instance and the same LiveData streams.
 */
package com.telvatix.elibrary.android.features.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners2.RegisterViewModel
import app.listeners2.RegisterViewModelFactory
import app.main.ClientsResponseHandler
import app.main.ResponseStateHandler
import app.ui.getParcelableArrayListCompat
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

/**
 * One page of the client pager: the clients passed as "client-list". The search text of the
 * activity's RegisterViewModel filters the rows, and a deleted client id drops its row. The host
 * activity is the RegisterListener that receives the taps.
 */
class ClientsRegisterFragment : Fragment() {

    /**
     * Public and nullable so code outside onViewCreated can reach the current adapter. It stays
     * null until onViewCreated runs.
     */
    var adapter: ClientsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager = LinearLayoutManager(inflater.context)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key yields null, which becomes an empty list below, so the page
        // shows no rows instead of failing.
        val clients = arguments?.getParcelableArrayListCompat("client-list", ClientsRegisterResponseModel.ClientRegister::class.java)
        // The elvis default covers a missing bundle, and getBoolean's default covers a missing
        // key.
        val switchProfile = arguments?.getBoolean("switch-profile", false) ?: false
        val registerVm = ViewModelProvider(requireActivity(), RegisterViewModelFactory())[RegisterViewModel::class.java]
        // The cast needs the host activity to implement RegisterListener; any other host throws
        // ClassCastException here.
        val clientsAdapter = ClientsAdapter(
            clients ?: emptyList(),
            requireActivity() as RegisterFragment.RegisterListener,
            registerVm.deleteButtonFlag,
            viewLifecycleOwner,
            switchProfile,
        )
        adapter = clientsAdapter
        (view as RecyclerView).adapter = clientsAdapter
        // Both observers are bound to viewLifecycleOwner, not to the fragment. They detach when
        // the view is destroyed, so a recreated view does not pile up duplicate observers.
        registerVm.textFilter.observe(viewLifecycleOwner, Observer(ResponseStateHandler(this, 1)))
        registerVm.message.observe(viewLifecycleOwner, Observer(ClientsResponseHandler(this, 1)))
    }
}
