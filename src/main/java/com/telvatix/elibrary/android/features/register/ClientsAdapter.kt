package com.telvatix.elibrary.android.features.register

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.ClientItemBinding
import app.clientlist.ClientViewHolder
import app.listeners2.ClientOrGoalClickListener
import app.listeners2.DispatchClickListener
import app.ui.loadImage
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

/**
 * Rows of one client-list page. clients is the full list and displayedClients the rows shown,
 * which clientFilter narrows by the search text. A tap chooses the client, or on the switch-profile
 * sheet submits it. On the register screen a row's Preview button previews the library (onFormSubmitted).
 */
class ClientsAdapter(
    var clients: List<ClientsRegisterResponseModel.ClientRegister>,
    private val listener: RegisterFragment.RegisterListener,
    private val deleteButtonFlag: MutableLiveData<Boolean?>,
    private val lifecycleOwner: LifecycleOwner,
    private val switchProfile: Boolean,
) : RecyclerView.Adapter<ClientViewHolder>() {

    val displayedClients: MutableList<ClientsRegisterResponseModel.ClientRegister> = ArrayList(clients)

    val clientFilter = ClientFilter(this)

    override fun getItemCount(): Int = displayedClients.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientViewHolder =
        ClientViewHolder(
            ClientItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            deleteButtonFlag,
            lifecycleOwner,
            listener,
        )

    override fun onBindViewHolder(holder: ClientViewHolder, position: Int) {
        val client = displayedClients[position]
        holder.binding.run {
            logo.loadImage(client.logo ?: "")
            displayName.text = client.displayName ?: ""
            clientName.text = client.clientName ?: ""
        }
        holder.itemView.setOnClickListener(
            if (switchProfile) ClientOrGoalClickListener(holder, client, 0)
            else DispatchClickListener(0, holder, client)
        )
        // Only the register screen previews (main answers onFormSubmitted with a switch).
        val preview = !switchProfile && listener is PublicRegisterActivity
        holder.itemView.findViewById<View>(R.id.client_item_preview).apply {
            visibility = if (preview) View.VISIBLE else View.GONE
            setOnClickListener(if (preview) ClientOrGoalClickListener(holder, client, 0) else null)
        }
    }
}
