/*
 * Shows count image thumbnails and tints the one at selectedPosition in a different color from the
 * rest. ThumbnailDecoration sets count and anchorPosition, and ScrollSyncListener moves
 * selectedPosition as the list scrolls.
 */
package app.search.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.features.bib.BibViewHelper
import images.ImageBinding

class ThumbnailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var count = 0
    var selectedPosition = 0
    /**
     * First content-list position that thumbnail 0 stands for; ScrollSyncListener subtracts it to
     * turn list positions into thumbnail indexes.
     */
    var anchorPosition = 0

    override fun getItemCount(): Int {
        return count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        val holder = holder as? ImageViewHolder ?: return
        try {
            holder.binding.root.drawable.apply {
                // The comparison uses absoluteAdapterPosition, not the position passed in, so the
                // check looks at where the holder is in the adapter.
                colorFilter = if (selectedPosition == holder.absoluteAdapterPosition) {
                    PorterDuffColorFilter(-0x1, PorterDuff.Mode.SRC_ATOP)
                } else {
                    PorterDuffColorFilter(Color.parseColor("#BDBDBD"), PorterDuff.Mode.SRC_ATOP)
                }
            }
        } catch (e:Throwable){
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View? = android.view.LayoutInflater.from(parent.context).inflate(2131558709, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The inflated layout's root has to be an ImageView; any other view fails this cast.
        val imageView = view as ImageView
        val binding = ImageBinding(imageView)
        return ImageViewHolder(binding)
    }
}
