/*
 * Binds content items into related-item cards, each showing either a cover image or a text
 * placeholder built from the title, author and dewey colour. The row count and the data both come
 * from the items list passed in. Cover, placeholder and action-view taps all run one per-row
 * closure that asks the listener to open a shared-element view.
 */
package app.bookdetails

import com.telvatix.elibrary.android.R

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.RelatedItemBinding
import app.content.AvailabilityType
import android.util.Log
import app.subcategory.SubcategoryDiffCallback
import app.ui.loadImage
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.bib.BibMultiClickListener
import com.telvatix.elibrary.android.features.library.client.category.CategoryItemClickListener
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel

class RelatedItemAdapter(
    private val licenseType: AvailabilityType,
    private val items: ArrayList<ContentModel>,
    private val listener: PodcastActionListener?
) :
    ListAdapter<GetCategoryResponseModel.Data.SubCategory, RecyclerView.ViewHolder>(
        AsyncDifferConfig.Builder(SubcategoryDiffCallback())
            .build()
    ) {

    /**
     * The count follows the constructor's items list, so the diffed list held by the ListAdapter
     * base plays no part in what is bound.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BibItemHolder) {
            val binding = holder.binding
            val model: ContentModel? = items[position]
            // Built on each bind so it captures this row's model. transitionName uses the holder's
            // position at click time, giving names such as "details-4". A new ArrayList of items
            // is passed along with the bibliography UID for bibliography license and the content
            // id otherwise.
            val onClick: () -> Unit = {
                binding.cover.transitionName = "details-" + holder.absoluteAdapterPosition
                if (licenseType == AvailabilityType.BIBLIOGRAPHY) listener?.openShared(
                    ArrayList(items),
                    model?.bibliographyUID!!,
                    binding.cover,
                    licenseType.label
                )
                else listener?.openShared(
                    ArrayList(items),
                    model?.contentId!!,
                    binding.cover,
                    licenseType.label
                )
            }
            Log.d("RelatedItemViewHolder", "$model")

            // Bibliography entries without a cover get a text placeholder instead
            if (model?.licenseType == "Bibliography") {
                if (model.coverImage.isNullOrEmpty()) {
                    binding.titleView.text = model.trimmedTitle
                    binding.titleView.setTextColor(Color.parseColor(model.deweyColor))
                    binding.authorView.text = model.authorName
                    binding.accent.setBackgroundColor(Color.parseColor(model.deweyColor))
                    binding.container.visibility = View.VISIBLE
                    binding.actionView.visibility = View.GONE

                    binding.container.setOnClickListener(
                        CategoryItemClickListener(
                            3,
                            holder,
                            onClick
                        )
                    )

                    // The volume badge appears only for a Set that has a volume. Its outline is
                    // 1dp in pixels, so density 2.75 gives 2 px after truncation, and mutate keeps
                    // the stroke change off other views sharing the drawable.
                    val isSet = model.bibliographyType == "Set"
                    val volumeView = binding.volume
                    if (isSet && model.volume != null) {
                        volumeView.text = "${model.volume}"
                        val color = Color.parseColor(model.deweyColor)
                        volumeView.setTextColor(color)
                        (volumeView.background?.mutate() as GradientDrawable).setStroke(
                            (1 * holder.itemView.resources.displayMetrics.density).toInt(),
                            color
                        )
                        volumeView.visibility = View.VISIBLE
                    } else volumeView.visibility = View.GONE
                } else {
                    binding.container.visibility = View.GONE
                    binding.actionView.visibility = View.VISIBLE
                }
            } else {
                binding.container.visibility = View.GONE
                binding.actionView.visibility = View.VISIBLE
            }

            val formatIcon = binding.formatIcon
            // Any file type other than epub or pdf clears the icon, so a recycled row does not
            // keep the previous item's icon.
            when (model?.fileType) {
                "epub" -> formatIcon.setImageResource(R.drawable.ic_file_type_epub)
                "pdf" -> formatIcon.setImageResource(R.drawable.ic_file_type_pdf)
                else -> formatIcon.setImageDrawable(null)
            }

            // An empty but non-null cover string still goes to loadImage and gets the fade
            // listener; only a null cover clears the image and its click handler.
            model?.coverImage?.let { coverImage ->
                val cover = binding.cover
                cover.loadImage(coverImage)
                cover.setOnClickListener(
                    ViewFadeClickListener(
                        binding,
                        holder,
                        onClick
                    )
                )
            } ?: run {
                binding.cover.setImageDrawable(null)
                binding.cover.setOnClickListener(null)
            }

            // Only Equipment items without a cover get a new actionView listener; other rows keep
            // whatever listener the recycled view already had.
            if (model?.licenseType == "Equipment") {
                if (model.coverImage.isNullOrEmpty()) {
                    val listener =
                        BibMultiClickListener(2, holder, onClick)
                    binding.actionView.setOnClickListener(listener)
                }
            }

            // A null model or field blanks these views instead of leaving text from a recycled
            // row.
            binding.authorText.text = model?.authorName?.trim() ?: ""
            binding.titleText.text = model?.title?.trim() ?: ""
        }
    }

    /**
     * Every row is created as a BibItemHolder, so the type check in onBindViewHolder passes for
     * the holders made here.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = BibItemHolder(
        RelatedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
