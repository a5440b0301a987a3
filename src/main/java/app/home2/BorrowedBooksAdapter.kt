/*
 * Shows a filterable list of borrowed physical books, binding each ContentModel either as a cover
 * image or, when it has no cover, as a text card with title, author, a Dewey-coloured stripe and
 * an optional volume badge. Item count and binding both read filteredItems, not a list submitted
 * to the ListAdapter, so the rows shown are whatever MemberVideosFilter last published. Taps run
 * an OpenBookDetailsAction that opens PhysicalBookDetailsActivity through the hosting
 * HomeFragment, and the filter also writes the result count into that fragment's header.
 */
package app.home2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentItemBinding
import app.ui.loadImage
import app.util.format.formatBuddhistDate
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.bib.BibDataEditItemClickListener
import com.telvatix.elibrary.android.features.bib.BibEquipmentClickListener
import com.telvatix.elibrary.android.features.library.details.PhysicalBookDetailsActivity
import java.util.Locale

class BorrowedBooksAdapter(
    private val itemList: List<ContentModel>,
    private val fragment: HomeFragment
) : ListAdapter<ContentModel, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder<ContentModel>(ContentDiffCallback())
        .build()
), Filterable {
    /**
     * Starts as a full copy of itemList, so every item shows before any filter runs; only
     * publishResults changes it afterwards.
     */
    private val filteredItems: ArrayList<ContentModel> = ArrayList<ContentModel>(itemList)

    override fun getItemCount(): Int {
        return this.filteredItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows bound to any other holder type are left untouched.
        if (holder !is LicenseViewHolder) {
            return
        }

        val model: ContentModel? = this.filteredItems.get(position)

        val binding = (holder as LicenseViewHolder).binding
        val coverImage: ImageView = binding.coverImage
        // Every row's cover gets this same transition name.
        coverImage.setTransitionName("details")

        val openDetails =
            OpenBookDetailsAction(model, coverImage)

        if (model != null) {
            val coverSrc = model.coverImage

            if (coverSrc != null) {
                coverImage.loadImage(coverSrc, enableFade = false)
                // Cover click and long-click listeners are set only when the model has a cover, so
                // a row without one keeps whatever listeners its view already had.
                coverImage.setOnClickListener(
                    BibEquipmentClickListener(2, holder, openDetails)
                )
                coverImage.setOnLongClickListener(
                    ContentLongClickListener(model, holder)
                )
            }
        }

        val coverImageSrc = model?.coverImage

        val coverPanel = binding.coverPanel
        val detailsPanel = binding.detailsPanel

        // Null and empty cover values both fall back to the text card; panel visibility is set in
        // both branches so that a recycled row never shows both panels.
        if (coverImageSrc == null || coverImageSrc.isEmpty()) {
            binding.titleText.setText(model?.trimmedTitle)
            // The same deweyColor string tints the title, the stripe and the volume badge, so
            // parseColor must accept it, for example a "#RRGGBB" value.
            binding.titleText.setTextColor(Color.parseColor(model?.deweyColor))
            binding.authorText.setText(model?.authorName)
            val stripeColor = Color.parseColor(model?.deweyColor)
            binding.colorBar.setBackgroundColor(stripeColor)

            detailsPanel.setVisibility(View.VISIBLE)

            coverPanel.setVisibility(View.GONE)

            val isSet = "Set" == model?.bibliographyType
            val statusLabel = binding.statusLabel

            // The badge appears only for bibliography type "Set" with a volume; every other card
            // hides it so that a recycled badge does not linger.
            if (isSet && model?.volume != null) {
                statusLabel.setText(model.volume.toString())

                val deweyColor = Color.parseColor(model.deweyColor)

                statusLabel.setTextColor(deweyColor)

                val background: Drawable? =
                    statusLabel.getBackground()
                // mutate gives this label its own drawable state, so the stroke change does not
                // recolour other labels that share the background; the cast requires that
                // background to be a GradientDrawable.
                val mutableDrawable: Drawable? = background?.mutate()
                val shapeDrawable: GradientDrawable = mutableDrawable as GradientDrawable
                // Stroke width is one density-independent pixel converted to pixels and truncated:
                // density 2.75 gives 2 px, and density 1.5 gives 1 px.
                shapeDrawable.setStroke(
                    (1 * holder.itemView.getResources().getDisplayMetrics().density).toInt(),
                    deweyColor
                )
                statusLabel.setVisibility(View.VISIBLE)
            } else {
                statusLabel.setVisibility(View.GONE)
            }

            detailsPanel.setOnClickListener(
                BibDataEditItemClickListener(2, holder, openDetails)
            )

            detailsPanel.setOnLongClickListener(
                ContentLongClickListener(model, holder)
            )
        } else {
            detailsPanel.setVisibility(View.GONE)
            coverPanel.setVisibility(View.VISIBLE)
        }
        val returnDate = model?.expireDate
        // The expiry date is formatted with the holder's datePattern; a missing date or a null
        // result from the formatter shows "-".
        val formatted: String? = returnDate?.let { formatBuddhistDate(it, holder.datePattern) }
        binding.dateText.setText(if (formatted != null) formatted else "-")
        // The late badge shows only for borrow status "LateReturn" and is hidden otherwise, which
        // resets recycled rows.
        if ("LateReturn" == model?.borrowStatus) {
            binding.lateBadge.setVisibility(View.VISIBLE)
        } else {
            binding.lateBadge.setVisibility(View.GONE)
        }
    }


    override fun getFilter(): Filter {
        // Each call returns a new filter, and all of them write into the same filteredItems.
        return MemberVideosFilter()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LicenseViewHolder(
            ContentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent),
            this.fragment
        )
    }

    /**
     * Callback handed to the click listeners; it puts the bound model into the intent under
     * "BIB_CONTENT" and starts the details screen from the fragment's context.
     */
    inner class OpenBookDetailsAction(
        private val model: ContentModel?,
        private val view: ImageView
    ) : () -> Unit {
        override fun invoke() {
            val model = this.model!!
            val intent = Intent(
                this@BorrowedBooksAdapter.fragment.requireContext(),
                PhysicalBookDetailsActivity::class.java
            )
            intent.putExtra("BIB_CONTENT", model)

            this@BorrowedBooksAdapter.fragment.startActivity(intent)
        }
    }

    inner class MemberVideosFilter : Filter() {
        /**
         * Runs off the UI thread, as Filter does; a null or empty constraint keeps all of
         * itemList. Otherwise an item is kept when its title, author name or ISBN contains the
         * query, compared in lower case with the default locale, so "pot" keeps the title "Harry
         * Potter". Null fields never match.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList: MutableList<ContentModel?> = ArrayList<ContentModel?>()
            val query: String =
                if (constraint != null) constraint.toString()
                    .lowercase(Locale.getDefault()) else ""

            if (query.isEmpty()) {
                filteredList.addAll(this@BorrowedBooksAdapter.itemList)
            } else {
                for (item in this@BorrowedBooksAdapter.itemList.filterNotNull()) {
                    val titleText = item.title
                    val titleContains =
                        if (titleText != null) titleText.lowercase(Locale.getDefault())
                            .contains(query) else false

                    val authorText = item.authorName
                    val authorContains =
                        if (authorText != null) authorText.lowercase(Locale.getDefault())
                            .contains(query) else false

                    val isbnText = item.isbn
                    val isbnContains =
                        if (isbnText != null) isbnText.lowercase(Locale.getDefault())
                            .contains(query) else false

                    if (titleContains || authorContains || isbnContains) {
                        filteredList.add(item)
                    }
                }
            }

            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Null values leave the displayed list unchanged; otherwise the list is replaced, the
            // header gets the new count followed by a fixed unit word, and the whole list is
            // redrawn. The fragment's binding must be non-null at this point.
            val filtered = results?.values ?: return
            this@BorrowedBooksAdapter.filteredItems.clear()
            this@BorrowedBooksAdapter.filteredItems.addAll(filtered as Collection<ContentModel>)
            val counter = this@BorrowedBooksAdapter.filteredItems.size
            val homeBinding = this@BorrowedBooksAdapter.fragment.binding
            val countText = "$counter เล่ม"
            homeBinding!!.headerTitle.setText(countText)
            this@BorrowedBooksAdapter.notifyDataSetChanged()
        }
    }
}
