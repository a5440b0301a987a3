/*
 * Lists categories from the category_item_1 layout, each with a coloured dot, a name and a
 * percentage. Categories whose percentage is null or not above zero are dropped when the adapter
 * is built, so every row shown has a positive value. Each row's dot is tinted with a colour from a
 * fixed list of ten, picked by the row's position.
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

internal class CategoryPercentAdapter(
    items: List<LibrarySectionModel.Category>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<LibrarySectionModel.Category>()

    init {
        if (items != null) {
            // toMutableList makes a copy, and filter keeps only entries with a percentage above
            // 0.0; a null percentage counts as 0.0 and is removed.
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
        // The colour is chosen by position modulo the list size, so it repeats every ten rows:
        // position 12 gives index 2, which is the third colour.
        val randomColor = Color.parseColor(holder.colors[holder.adapterPosition % holder.colors.size])
        icon?.setColorFilter(randomColor, PorterDuff.Mode.SRC_IN)

        val iconLayer = LayerDrawable(arrayOf(icon))
        holder.icon.setImageDrawable(iconLayer)

        holder.category.text = item.catName ?: ""

        // The init filter makes this value non-null and above zero. %.2f%% prints two decimals and
        // a literal percent sign, so 7.5 shows as 7.50%.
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
            "#B2E061", "#7EB0D5", "#F3EFE0",
            "#FBBD14"
        )

    }

}
