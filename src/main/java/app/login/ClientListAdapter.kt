/*
 * Shows the sign-on client list in a RecyclerView and lets a ClientListFilter narrow it. The full
 * list arrives as itemList and is copied into filteredItems, which the filter rewrites in place.
 * The item count and row binding read only filteredItems, not ListAdapter's own list. Each row is
 * bound from that copy and gets a click listener carrying its client and holder.
 */
package app.login

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ClientItemBinding
import app.listeners2.ClientRegisterDiffCallback
import app.ui.loadImage
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

internal class ClientListAdapter(
    val itemList: ArrayList<ClientsRegisterResponseModel.ClientRegister>,
    val activity: SingleSignOnActivity,
) :
    ListAdapter<ClientsRegisterResponseModel.ClientRegister, RecyclerView.ViewHolder>(
        ClientRegisterDiffCallback()
    ), Filterable {

    /**
     * Starts as a copy of every client, so before any filtering the list shows all of itemList.
     * ClientListFilter clears and refills this same instance.
     */
    val filteredItems = ArrayList<ClientsRegisterResponseModel.ClientRegister>(itemList)

    private val filter = ClientListFilter(this)

    override fun getFilter(): Filter = filter

    override fun getItemCount(): Int = filteredItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ClientViewHolder(
            ClientItemBinding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            ), activity
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val client = filteredItems[position]
        if (holder is ClientViewHolder) {
            holder.binding.run {
                logo.loadImage(client.logo ?: "")
                // Missing names fall back to empty strings, so a recycled row's previous text is
                // always overwritten.
                displayName.text = client.displayName ?: ""
                clientName.text =
                    client.clientName ?: ""
                // Every row gets the same green active status. If a resource lookup throws, the
                // trace is printed and the row keeps its logo and names.
                try {
                    val color = ContextCompat.getColor(root.context, R.color.green)
                    status.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_followers,
                        0,
                        0,
                        0
                    )
                    status.setTextColor(color)
                    status.setText(R.string.active)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
            holder.itemView.setOnClickListener(ActionClickListener(0, client, holder))
        }
    }

}
