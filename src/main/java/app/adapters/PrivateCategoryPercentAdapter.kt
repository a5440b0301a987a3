/*
 * Lists private categories as rows of category_item_1, each with a tinted circle icon, the
 * category name and its share as a percentage. Only entries with a positive percentage are kept at
 * construction. Colours cycle through a fixed list of ten by row position, so rows next to each
 * other get different tints.
 */
package app.adapters

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.library.LibrarySectionModel
import com.telvatix.elibrary.android.R

internal class PrivateCategoryPercentAdapter(
    items: List<LibrarySectionModel.CategoryPrivate>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows to show, set once in init; the list stays empty when the constructor receives null.
     */
    private val items = ArrayList<LibrarySectionModel.CategoryPrivate>()

    init {
        if (items != null) {
            // Drops entries whose percentage is null, zero or negative, so no row ever shows
            // 0.00%.
            val temp = items
                .toMutableList()
                .filter { (it.percentage ?: 0.0) > 0.0 }
            this.items.clear()
            this.items += temp
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.category_item_1, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CategoryViewHolder
        val item = items[position]

        val context = holder.itemView.context
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_circle)
        // The index is the holder's position modulo ten: row 9 takes the last colour, and row 10
        // wraps back to the first.
        val randomColor = Color.parseColor(holder.colors[holder.adapterPosition % holder.colors.size])
        icon?.setColorFilter(randomColor, PorterDuff.Mode.SRC_IN)

        val iconLayer = LayerDrawable(arrayOf(icon))
        holder.icon.setImageDrawable(iconLayer)

        holder.category.text = item.catName ?: ""

        // The init filter guarantees a non-null value here. The format gives two decimals plus a
        // percent sign, so 33.333 shows as 33.33%.
        val percentage = item.percentage!!
        holder.percentage.text = "%.2f%%".format(percentage)
    }

    private inner class CategoryViewHolder(
        containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        val icon: ImageView = itemView.findViewById(R.id.icon)
        val category: TextView = itemView.findViewById(R.id.category)
        val percentage: TextView = itemView.findViewById(R.id.percentage)

        val colors = listOf(
            "#FDCCE5", "#9747FF", "#C74B50",
            "#8BD3C7", "#FD7F6F", "#A29BCB",
            "#B2E061", "#7EB0D5", "#FFB55A",
            "#FBBD14"
        )

    }

}
