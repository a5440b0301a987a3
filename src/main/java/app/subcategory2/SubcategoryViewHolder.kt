/*
 * Holds one subcategory grid cell's binding so the adapter can reach its views.
 */
package app.subcategory2

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSubcategoryGridItemBinding as SubcategoryItemBinding

class SubcategoryViewHolder(val binding: SubcategoryItemBinding) : RecyclerView.ViewHolder(binding.root)
