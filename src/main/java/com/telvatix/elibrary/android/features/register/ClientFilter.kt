/*
 * Narrows the adapter's client list to clients whose client name, display name or company prefix
 * contains the typed text, ignoring case, and pushes the result into the adapter's displayed list.
 * performFiltering builds a fresh list from adapter.clients. publishResults then compares that
 * list with adapter.displayedClients by size and by the order of company prefixes. Only when they
 * differ does it rewrite displayedClients in place and send range notifications, so the adapter is
 * never told about an unchanged list.
 */
package com.telvatix.elibrary.android.features.register

import android.widget.Filter
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import java.util.ArrayList
import java.util.Locale

class ClientFilter(val adapter: ClientsAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
        val clients = ArrayList<ClientsRegisterResponseModel.ClientRegister>()
        // Text shorter than two characters returns every client: "a" keeps the whole list, while
        // "ab" filters it.
        if (constraint.toString().isEmpty() || constraint.toString().length < 2) {
            clients.addAll(adapter.clients)
        } else {
            val filterPattern = constraint.toString().lowercase(Locale.US)
            for (client in adapter.clients) {
                // A null name, display name or prefix counts as no match through the == true test,
                // so it never throws.
                if (
                    client.clientName?.lowercase(
                        Locale.US
                    )?.contains(filterPattern) == true ||
                    client.displayName?.lowercase(
                        Locale.US
                    )?.contains(filterPattern) == true ||
                    client.companyPrefix?.lowercase(
                        Locale.US
                    )?.contains(filterPattern) == true
                ) {
                    clients.add(client)
                }
            }
        }
        val filterResults = Filter.FilterResults()
        filterResults.values = clients
        return filterResults
    }

    override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
        try {

            val _list = results!!.values as Collection<ClientsRegisterResponseModel.ClientRegister>
            // takeIf yields null when the lists already match, which skips the update; an
            // exception during the comparison also counts as a match.
            _list.takeIf {
                try {
                    adapter.displayedClients.run {
                        size != _list.size || map {
                            it.companyPrefix
                        } != _list.map {
                            it.companyPrefix
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    false
                }
            }?.run {
                adapter.displayedClients.run {
                    val oldSize = size
                    clear()
                    addAll(_list)
                    // Rows that exist in both lists are marked changed, and the difference is then
                    // removed or inserted. For example, 5 old and 3 new gives changed 0..2 and 2
                    // removed at 3; 3 old and 5 new gives 2 inserted at 3.
                    adapter.notifyItemRangeChanged(0, minOf(oldSize, size))
                    if (oldSize > size) adapter.notifyItemRangeRemoved(size, oldSize - size)
                    else if (size > oldSize) adapter.notifyItemRangeInserted(oldSize, size - oldSize)
                }
            }
        } catch (e: Throwable) {
            // Any failure here, including a null result or a failed cast, is printed and the
            // displayed list is left as it was.
            e.printStackTrace()
        }
    }

}
