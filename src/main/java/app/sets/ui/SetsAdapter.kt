/*
 * Shows sets as thumbnails with titles in a RecyclerView. The item count and binding both read the
 * mutable sets list, which callers change in place and then notify, rather than lists submitted
 * through ListAdapter.
 */
package app.sets.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThumbnailBinding
import app.main.ArgsClickListener
import app.ui.loadBitmap
import com.telvatix.elibrary.android.features.sets.SetTypeActivity
import com.telvatix.elibrary.android.model.response.ListAllSetsResponseModel

class SetsAdapter(
    internal val sets: MutableList<ListAllSetsResponseModel.Set?>,
    private val activity: SetTypeActivity
) : ListAdapter<ListAllSetsResponseModel.Set, RecyclerView.ViewHolder>(SetDiffCallback()) {

    override fun getItemCount() = sets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ThumbnailBinding.inflate(layoutInflater, parent)
        return SetViewHolder(binding, activity)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only makes SetViewHolder instances; any other holder is left unbound.
        if (holder !is SetViewHolder) {
            return
        }
        // Entries may be null, and a null set is shown with an empty image path and an empty
        // title.
        val set = sets[position]
        holder.binding.apply {
            thumbnail.loadBitmap(set?.imagePath ?: "")
            titleView.text = set?.title ?: ""
            thumbnail.setOnClickListener(DialogDismissListener(thumbnail, 0))
            // A click on the whole row carries the bound set and its holder.
            holder.itemView.setOnClickListener(ArgsClickListener(1, set, holder))
        }
    }
}
