package app.subcategory

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSubcategoryBinding
import app.gridbooks.GridBooksAdapter
import app.horizontalbooks.HorizontalBooksAdapter
import com.telvatix.elibrary.android.features.library.subcategory.SubcategoryActivity
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel

/**
 * Row count and binding come from items, not from the list submitted to ListAdapter; the diff
 * callback only affects submitList.
 */
class SubcategoryAdapter(private val activity: SubcategoryActivity) :
  ListAdapter<GetCategoryResponseModel.Data.SubCategory, RecyclerView.ViewHolder>(SubcategoryDiffCallback()) {

  // Filled by the owner of the adapter; drives getItemCount and binding
  val items = ArrayList<GetCategoryResponseModel.Data.SubCategory>()

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (position < items.size) {
      if (holder is SubcategoryViewHolder) {
        items[position]?.let { body ->
          holder.apply {
            // With several subcategories each row is a titled horizontal strip; with exactly one,
            // it becomes a headerless grid.
            val parent = items.size > 1
            // A null name leaves the header visibility as the recycled holder last had it.
            body.subcategoryName?.let { name ->
              binding.run {
                if (parent) {
                  tvSubcategoryName.text = name.trim()
                  tvSubcategoryNamePlain.text = name.trim()
                  tvSubcategoryName.visibility = View.VISIBLE
                  btnSeeMore.visibility = View.VISIBLE
                } else {
                  tvSubcategoryName.visibility = View.GONE
                  btnSeeMore.visibility = View.GONE
                }
              }
            }

            // Runs after the name block, so these visibility choices override the ones just set.
            // With spanCount 3, five books show "view all" and two books show the secondary label.
            body.books?.let { row ->
              binding.rvContents.run {
                if (parent) {
                  // More books than fit in one row: offer "view all" instead of the secondary label
                  if (row.size > spanCount) {
                    binding.btnSeeMore.visibility = View.VISIBLE
                    binding.tvSubcategoryName.visibility = View.VISIBLE
                    binding.tvSubcategoryNamePlain.visibility = View.GONE
                  } else {
                    binding.btnSeeMore.visibility = View.GONE
                    binding.tvSubcategoryName.visibility = View.GONE
                    binding.tvSubcategoryNamePlain.visibility = View.VISIBLE
                  }
                  layoutManager = LinearLayoutManager(holder.itemView.context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                  }
                  // map copies the list, so the child adapter never shares the model's list.
                  adapter = HorizontalBooksAdapter(position, row.map { it }, activity)
                } else {
                  // Columns match the span count, so one subcategory fills the screen as a grid.
                  layoutManager = GridLayoutManager(holder.itemView.context, spanCount)
                  adapter = GridBooksAdapter(position, row.map { it }.toMutableList(), activity)
                }
              }
            }
            // Reassigned on every bind so a recycled holder opens the subcategory it now shows.
            binding.btnSeeMore.setOnClickListener(
              SubcategoryClickListener(0, this@SubcategoryAdapter, body)
            )
          }
        }
      }
    } else {
      // Handle invalid access
      Log.e("RecyclerView", "Invalid position $position for itemList size ${items.size}")
    }
  }


  /**
   * A single view type; the horizontal or grid choice is made at bind time.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    return SubcategoryViewHolder(
      ItemSubcategoryBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
    )
  }
}
