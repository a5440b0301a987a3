/*
 * Holds a subcategory row binding and the grid span count, read once from resources for each
 * holder.
 */
package app.subcategory

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSubcategoryBinding
import com.telvatix.elibrary.android.R

class SubcategoryViewHolder(val binding: ItemSubcategoryBinding) :
  RecyclerView.ViewHolder(binding.root) {
  val spanCount = itemView.resources.getInteger(R.integer.grid_span_count)
}
