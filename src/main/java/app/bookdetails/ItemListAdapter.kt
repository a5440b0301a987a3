/*
 * Lists library items. Each row shows a call number, item code and location plus at most one
 * status icon, and each row is clickable through the listener held by its holder.
 */
package app.bookdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLayoutBinding
import com.telvatix.components.android.model.ContentModel

class ItemListAdapter(
    private val items: ArrayList<ContentModel.ItemList>,
    private val listener: ItemListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder gets the same listener.
        return ListenerViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        if (holder is ListenerViewHolder) {
            val binding = holder.binding
            val status = item.itemStatus
            // All five icons are hidden first because holders are reused, and the when below then
            // shows at most one.
            binding.prepareIcon.visibility = View.GONE
            binding.onShelfIcon.visibility = View.GONE
            binding.borrowedIcon.visibility = View.GONE
            binding.inQueueIcon.visibility = View.GONE
            binding.borrowedInLibraryIcon.visibility = View.GONE

            if (status != null) {
                // Matching is exact and case-sensitive, so an unknown status leaves every icon
                // hidden, as a null one does.
                when (status) {
                    "Prepare" -> binding.prepareIcon.visibility = View.VISIBLE
                    "OnShelf" -> binding.onShelfIcon.visibility = View.VISIBLE
                    "Borrowed" -> binding.borrowedIcon.visibility = View.VISIBLE
                    "InQueue" -> binding.inQueueIcon.visibility = View.VISIBLE
                    "BorrowedInLibrary" -> binding.borrowedInLibraryIcon.visibility = View.VISIBLE
                }
            }
            // These text fields are overwritten on every bind, with null shown as empty text, so a
            // reused row keeps no old values.
            binding.callNumberView.text = item.callNumber
            binding.itemCodeView.text = item.itemCode

            binding.locationView.text = item.locationName

            // The holder's listener receives the bound item.
            holder.itemView.setOnClickListener(ItemListClickListener(holder, item))
        }
    }

    override fun getItemCount() = items.size
}
