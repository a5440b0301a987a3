package app.bookdetails

import androidx.recyclerview.widget.RecyclerView
import app.binding.ColorItemBinding

internal class ColorItemViewHolder(
    internal val binding: ColorItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Both colors are resolved once per holder from its context, not on every bind.
     */
    internal val blackColor = l0.g_2.b(itemView.context.resources, android.R.color.black)
    internal val transparentColor = l0.g_2.b(itemView.context.resources, android.R.color.transparent)
}
