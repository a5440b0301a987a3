/*
 * Row holder for a color item that looks up the black and transparent color values once per
 * holder, from the item view's resources.
 */
package app.bookdetails

import androidx.core.content.res.ResourcesCompat

import androidx.recyclerview.widget.RecyclerView
import app.binding.ColorItemBinding

internal class ColorItemViewHolder(
    internal val binding: ColorItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A null theme is passed, so the plain resource values are returned.
     */
    internal val blackColor = ResourcesCompat.getColor(itemView.context.resources, android.R.color.black, null)
    internal val transparentColor = ResourcesCompat.getColor(itemView.context.resources, android.R.color.transparent, null)
}
