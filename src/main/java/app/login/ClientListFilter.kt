/*
 * Narrows the client list for ClientListAdapter. performFiltering builds a new list from the
 * adapter's full itemList. publishResults copies that list into the adapter's filteredItems and
 * sends range notifications only when the shown clients change, comparing them by company prefix.
 */
package app.login

import android.widget.Filter
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import java.util.Locale

internal class ClientListFilter(val adapter: ClientListAdapter) : Filter() {

    override fun performFiltering(text: CharSequence?): FilterResults {
        // Queries shorter than two characters return a copy of all clients, so typing one letter
        // does not filter yet.
        return (if (text.toString().isEmpty() || text.toString().length < 2) {
            ArrayList<ClientsRegisterResponseModel.ClientRegister>().apply { addAll(adapter.itemList) }
        } else {
            val locale = Locale.US
            // This is a case-insensitive substring test under Locale.US, and a null field never
            // matches. For example, "lib" matches a display name "City Library".
            fun String?.stringMatches(pattern: CharSequence) =
                this?.lowercase(locale)?.contains(pattern.toString().lowercase(locale)) == true

            ArrayList<ClientsRegisterResponseModel.ClientRegister>().also { c ->
                adapter.itemList.forEach {
                    if (it.clientName.stringMatches(text.toString())
                        || it.displayName.stringMatches(text.toString())
                        || it.companyPrefix.stringMatches(text.toString())
                    ) {
                        c.add(it)
                    }
                }
            }
        }).let {
            FilterResults().apply {
                values = it
            }
        }
    }

    override fun publishResults(oldText: CharSequence?, results: FilterResults?) {
        try {
            (results!!.values as Collection<ClientsRegisterResponseModel.ClientRegister>).let { c ->
                val previousCount = adapter.filteredItems.size
                // previousCount is taken before the clear because list is the adapter's own
                // filteredItems, whose size changes below.
                val list = adapter.filteredItems
                val itemsFieldName = ClientsRegisterResponseModel.ClientRegister::companyPrefix
                // Skip the update when the same clients are already shown
                val diff = !(previousCount == c.size && list.map(itemsFieldName) == c.map(itemsFieldName))
                if (diff) {
                    list.clear()
                    list.addAll(c)
                    // Existing rows are reported as changed, then the surplus is removed or the
                    // new tail inserted. Going from 5 rows to 3 gives changed(0, 3) and removed(3,
                    // 2). Going from 2 rows to 4 gives changed(0, 2) and inserted(2, 2).
                    adapter.notifyItemRangeChanged(/* positionStart */ 0, /* itemCount */
                        minOf(previousCount, list.size))
                    if (previousCount > list.size) {
                        adapter.notifyItemRangeRemoved(list.size, previousCount - list.size)
                    } else if (list.size > previousCount) {
                        adapter.notifyItemRangeInserted(previousCount, list.size - previousCount)
                    }
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

}
