package com.telvatix.elibrary.android.features.bib

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.R

/**
 * Pages of DocumentBottomSheet's ViewPager2: one scanned image per page with rescan, crop and
 * delete buttons. Each callback gets the page's current position. isJustCover is kept for the
 * sheet's position layout (cover mode has no bibliographic page).
 */
class ImageSlideAdapter(
    private val imageUris: List<Uri>,
    private val onOpenGallery: (Int) -> Unit,
    private val onEditClick: (Int) -> Unit,
    private val onDeleteClick: (Int) -> Unit,
    private val isJustCover: Boolean
) : RecyclerView.Adapter<ImageSlideAdapter.SlideViewHolder>() {

    class SlideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivSlideImage)
        val rescan: View = view.findViewById(R.id.btnSlideRescan)
        val edit: View = view.findViewById(R.id.btnSlideEdit)
        val delete: View = view.findViewById(R.id.btnSlideDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_slide, parent, false)
        return SlideViewHolder(view)
    }

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        holder.image.setImageURI(imageUris[position])
        holder.rescan.setOnClickListener { onOpenGallery(holder.bindingAdapterPosition) }
        holder.edit.setOnClickListener { onEditClick(holder.bindingAdapterPosition) }
        holder.delete.setOnClickListener { onDeleteClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = imageUris.size
}
