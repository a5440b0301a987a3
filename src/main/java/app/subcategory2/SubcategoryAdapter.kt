/*
 * Shows a grid of books in a RecyclerView, one cell per entry in allCategories. It extends
 * ListAdapter with a SubcategoryDiffCallback, but the item count and binding read allCategories
 * directly, so a list submitted to ListAdapter does not decide what is shown. Each cell gets a
 * format icon, a cover image, a title and an author. Tapping a cover passes the subcategory id,
 * the book's content id and the cover view to the activity.
 */
package app.subcategory2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.subcategory.SubcategoryDiffCallback
import app.ui.loadImage
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.subcategory.SubcategoryActivity
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel
import app.binding.ItemSubcategoryGridItemBinding as SubcategoryItemBinding

class SubcategoryAdapter(
    val subcategoryId: Int,
    val allCategories: ArrayList<ContentModel?>,
    val activity: SubcategoryActivity?
) : ListAdapter<GetCategoryResponseModel.Data.SubCategory, RecyclerView.ViewHolder>(SubcategoryDiffCallback()) {

    override fun getItemCount(): Int {
        return allCategories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is SubcategoryViewHolder) {
            val contentModel = allCategories[i]
            val binding = holder.binding
            val bookCoverPortraitModeImgView = binding.ivCover
            // Each cover gets a distinct shared-element name per adapter position, such as
            // "details-3".
            bookCoverPortraitModeImgView.transitionName = "details-" + holder.absoluteAdapterPosition
            val onCoverClicked: () -> Unit = {
                activity?.onSubcategoryBookClicked(subcategoryId, contentModel?.contentId, bookCoverPortraitModeImgView)
            }
            val formatIcon = binding.ivFormatIcon
            val fileType = contentModel?.fileType
            if (fileType == "epub") {
                formatIcon.setImageResource(R.drawable.ic_file_type_epub)
            } else if (fileType == "pdf") {
                formatIcon.setImageResource(R.drawable.ic_file_type_pdf)
            } else {
                // Any other or missing file type clears the icon, so a recycled cell drops the
                // previous book's icon.
                formatIcon.setImageDrawable(null)
            }
            // The listener is cleared first, so a recycled cell whose entry is null or has no
            // cover keeps no click handler from an earlier book.
            bookCoverPortraitModeImgView.setOnClickListener(null)
            if (contentModel != null) {
                val productImg = contentModel.coverImage
                if (productImg != null) {
                    val coverView = binding.ivCover
                    coverView.loadImage(productImg)
                    coverView.setOnClickListener(CoverClickListener(binding, holder, onCoverClicked))
                }
            }
            binding.tvTitle.text = contentModel?.title?.trim() ?: ""
            binding.tvAuthor.text = contentModel?.authorName?.trim() ?: ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val portraitModeHolder = SubcategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return SubcategoryViewHolder(portraitModeHolder)
    }
}
