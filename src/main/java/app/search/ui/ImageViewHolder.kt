/*
 * Item view is the ImageBinding root cast to ImageView; any other root type throws
 * ClassCastException.
 */
package app.search.ui

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import images.ImageBinding

class ImageViewHolder(val binding: ImageBinding) : RecyclerView.ViewHolder(binding.root as ImageView) {
}
