/*
 * Turns a list of items, expected to be ContentModel or CategoryItem, into RecyclerView rows. The
 * layout and the bind call for each row are chosen by the single viewType fixed at construction.
 * onCreateViewHolder inflates a layout for that type and wraps it in PopularBookViewHolder, or in
 * NoDataViewHolder for the empty placeholder. onBindViewHolder then sends each item to one bind
 * method on that holder, turning a CategoryItem into a ContentModel that holds only its image.
 * Rows of the license types store their holder in holdersByKey, and the progress events observed
 * in init reach those rows through the handlers at the end of the class. Any non-empty list needs
 * an owner.
 */
package app.ui.list

import android.util.Log
import com.telvatix.elibrary.android.R
import app.onboarding.MultiResultHandler
import app.onboarding.ResponseHandler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.banner.LicenseButtonClickListener
import app.banner.LicenseClickListener
import app.banner.LicenseLongClickListener
import app.banner.PopularBookViewHolder
import app.rental.bindDetailsCover
import app.ui.normalizeTimestamp
import app.ui.parseHexColor
import app.category.CategoryItem
import app.util.format.formatHoursMinutesSeconds
import app.util.format.formatTimeRemaining
import com.telvatix.components.android.model.ContentModel
import kotlin.math.roundToInt
import session.prefs.SessionPrefs

/**
 * T is not constrained. Bind only recognises ContentModel and CategoryItem, and what happens to
 * any other item type depends on the viewType branch.
 */
class SwipeRefreshListAdapter<T>(
    val viewType: Int,
    list: List<T>?,
    val owner: ContentActionListener?,
    val withSubtitle: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds its own copy of the constructor list; the caller's list object is not kept, so later
     * changes to that list do not show here.
     */
    val items = ArrayList<T>()
    /**
     * Maps a license id to the holder last bound for it. Only the 60, 61, 62 and 63 branches fill
     * it, and a later bind with the same id replaces the entry.
     */
    val holdersByKey = LinkedHashMap<String, RecyclerView.ViewHolder>()

    init {
        // A null list leaves items empty, which yields the single placeholder row.
        if (list != null) { items.clear(); items.addAll(list) }

        // Without an owner no ViewModel is fetched and no progress events are observed.
        if(owner != null) {

            // ViewModelProvider returns the same ContentViewModel instance for the same store
            // owner, so adapters sharing an owner listen to the same event streams.
            val viewModel = ViewModelProvider(owner.getViewModelStoreOwner(), ViewModelFactory())[ContentViewModel::class.java]

            viewModel.floatEvents.observe(owner.getLifeCycleOwner()) { event -> floatEventHandler(event) }
            viewModel.boolEvents.observe(owner.getLifeCycleOwner()) { event -> eventHandler(event) }

        }
    }

    // An empty list still shows one placeholder row
    override fun getItemCount(): Int = maxOf(1, items.size)

    /**
     * Only position 0 of an empty list gets type 0, the placeholder, and every real row uses the
     * constructor viewType, so all rows of one adapter share a layout. For example, an empty list
     * gives a count of 1 with type 0, while three items give three rows of viewType.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0 && items.isEmpty()) 0 else viewType

    /**
     * The parameter viewType shadows the property here, so the when below switches on the value
     * from getItemViewType, which is 0 or the property.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        if (viewType == 0) {
            // The placeholder is created without touching owner, so an empty adapter still works
            // with a null owner.
            return NoDataViewHolder(inflater.inflate(2131558689, parent, false))
        }

        // The holders need the owner, so an adapter without one cannot create rows.
        val clickListener = owner!!

        // Several types share one layout (40, 41 and 44 inflate the same resource) and differ only
        // in the bind call chosen later. Types with no branch, such as 10, get the default layout.
        return when (viewType) {

            22 -> PopularBookViewHolder(inflater.inflate(2131558653, parent, false), clickListener)

            21 -> PopularBookViewHolder(inflater.inflate(2131558659, parent, false), clickListener)

            111, 24, 23, 20 -> PopularBookViewHolder(inflater.inflate(2131558646, parent, false), clickListener)

            45 -> PopularBookViewHolder(inflater.inflate(2131558690, parent, false), clickListener)

            44 -> PopularBookViewHolder(inflater.inflate(2131558692, parent, false), clickListener)

            93, 43, 91, 4 -> PopularBookViewHolder(inflater.inflate(2131558694, parent, false), clickListener)

            41 -> PopularBookViewHolder(inflater.inflate(2131558692, parent, false), clickListener)

            40 -> PopularBookViewHolder(inflater.inflate(2131558692, parent, false), clickListener)

            92, 81 -> PopularBookViewHolder(inflater.inflate(2131558800, parent, false), clickListener)

            2 -> PopularBookViewHolder(inflater.inflate(2131558747, parent, false), clickListener)

            6 -> PopularBookViewHolder(inflater.inflate(2131558713, parent, false), clickListener)

            61 -> PopularBookViewHolder(inflater.inflate(2131558721, parent, false), clickListener)

            62, 60 -> PopularBookViewHolder(inflater.inflate(2131558719, parent, false), clickListener)

            63 -> PopularBookViewHolder(inflater.inflate(2131558717, parent, false), clickListener)

            42 -> PopularBookViewHolder(inflater.inflate(2131558691, parent, false), clickListener)

            100 -> PopularBookViewHolder(inflater.inflate(2131558664, parent, false), clickListener)

            101 -> PopularBookViewHolder(inflater.inflate(2131558685, parent, false), clickListener)

            102 -> PopularBookViewHolder(inflater.inflate(2131558681, parent, false), clickListener)

            106 -> PopularBookViewHolder(inflater.inflate(2131558675, parent, false), clickListener)

            109 -> PopularBookViewHolder(inflater.inflate(2131558668, parent, false), clickListener)

            110 -> PopularBookViewHolder(inflater.inflate(2131558666, parent, false), clickListener)

            else -> PopularBookViewHolder(inflater.inflate(2131558640, parent, false), clickListener)

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This path is reached only for an empty list. The as? cast leaves a holder of any other
        // class untouched.
        if (position == 0 && items.isEmpty()) { (holder as? NoDataViewHolder)?.showEmptyMessage(); return }

        // From here holder is smart-cast to PopularBookViewHolder, which the bind helpers below
        // take directly.
        if (holder !is PopularBookViewHolder) return

        // Only the 42 branch uses isLast.
        val isLast = position == items.size - 1
        val item = items[position]
        // Built afresh on each bind from the whole list. Bibliography items add their
        // bibliographyUID and the others add their contentId; non-ContentModel items and null ids
        // add nothing. For example, [bibliography(uid u1, contentId c1), book(contentId c2),
        // CategoryItem] gives [u1, c2], so indexes here can differ from adapter positions.
        val contentIdList = ArrayList<Any?>().apply {
            items.forEach {
                val id = if (it is ContentModel) {
                    when (it.contentType) {
                        "bibliography"   -> it.bibliographyUID
                        else -> it.contentId
                    }
                } else null
                if (id != null) add(id)
            }
        }

        // The same walk, but it keeps only the contentId of bibliography items, giving [c1] for
        // the example above. Only the 6 branch passes it on.
        val bibliographyIds = ArrayList<Any?>().apply {
            items.forEach {
                val id = if (it is ContentModel) {
                    when (it.contentType) {
                        "bibliography" -> it.contentId
                        else -> null
                    }
                } else null
                if (id != null) add(id)
            }
        }

        // This switches on the adapter's viewType property, not the holder's type. The empty case
        // has already returned, so the value matches what onCreateViewHolder used.
        when (viewType) {

            111, 24, 23, 22, 21, 20 -> {
                val hold = holder as PopularBookViewHolder
                Log.d("catLogTestSwipeRf", item.toString())
                if (item is CategoryItem) {
                    hold.bindItem(item)
                }else if (item is ContentModel) {
                    val contentItem = item as ContentModel
                    // toCoverInfo may return null, and the row is then bound as an empty popular
                    // book.
                    val bookItem = contentItem.toCoverInfo()
                    if(bookItem != null) {
                        hold.bindItem(bookItem)
                    }else{
                        hold.bindPopularBook(null, ArrayList())
                    }
                }else{ hold.bindPopularBook(null, ArrayList()) }
            }

            92, 81 -> {
                val hold = holder as PopularBookViewHolder
                if (item is ContentModel) {
                    hold.bindRankedBook(item, contentIdList)
                }else if (item is CategoryItem) {
                    // A CategoryItem becomes a ContentModel carrying only its imageUrl as the
                    // cover. The same conversion recurs in the branches below.
                    val contentModel = ContentModel(coverImage = item.imageUrl)
                    hold.bindRankedBook(contentModel, contentIdList)
                }
            }

            // Only type 6 forwards bibliographyIds; 106 uses the same bind with null.
            6 -> bindContentWithExtras(holder, item, contentIdList, bibliographyIds)

            106 -> bindContentWithExtras(holder, item, contentIdList, null)

            109, 110 -> bindContent(holder, item, contentIdList)

            10 -> {
                val hold = holder as PopularBookViewHolder
                // This cast expects every item of this type to be a ContentModel.
                hold.bindPopularBook(item as ContentModel, contentIdList)
            }

            62, 60 -> {
                val itemModel = item as ContentModel
                val licenseId = itemModel.licenseId

                // Registering the holder before binding lets later progress events find it by
                // license id. Rows without a license id are still bound but never get events.
                licenseId?.let { holdersByKey[it] = holder }
                (holder as PopularBookViewHolder).bindLicenseProgress(itemModel)
            }

            61 -> {

                val model = item as ContentModel

                val licenseId = model.licenseId

                if (licenseId != null) {
                    holdersByKey[licenseId] = holder
                }

                val hold = holder as PopularBookViewHolder

                // Any exception in the layout, text or listener setup below is printed and
                // swallowed, which leaves the row partly bound.
                try {

                    val itemView = hold.itemView

                    val display = itemView.resources.displayMetrics
                    val params = itemView.layoutParams

                    // Forces each row to half the display width, for example 540 px on a 1080 px
                    // wide screen.
                    params.width = display.widthPixels / 2
                    itemView.requestLayout()

                    // progression is read as a 0–1 fraction, so 0.426 → 42.6 → 43 → "43%".
                    val percent = (model.progression * 100).roundToInt()
                    val percentText = "$percent%"

                    itemView.bindDetailsCover(model.contentId, model.coverImage)

                    val progressLabel = itemView.findViewById<TextView>(R.id.book_bg_status)
                    if (progressLabel != null) {
                        // A zero or negative percent shows empty text rather than "0%".
                        progressLabel.text = if (percent <= 0) "" else percentText
                        val prefs = SessionPrefs.prefs
                        val colorPref = SessionPrefs.getPreference("pref_color_license_progress")
                        // When parsing yields null, the layout's default text color stays.
                        val color = colorPref.parseHexColor()
                        if (color != null) { progressLabel.setTextColor(color.toInt()) }
                    }

                    val expireLabel = itemView.findViewById<TextView>(R.id.badge_inline_text_exp)
                    if (expireLabel != null) {
                        // A missing expireDate clears the label.
                        val expire = model.expireDate?.formatTimeRemaining() ?: ""
                        expireLabel.setText(expire)
                        val prefs = SessionPrefs.prefs
                        val colorPref = SessionPrefs.getPreference("pref_color_license_expire")
                        val color = colorPref.parseHexColor()
                        if (color != null) { expireLabel.setTextColor(color.toInt()) }
                    }

                    val durationLabel = itemView.findViewById<TextView>(R.id.badge_inline_text_min)
                    if (durationLabel != null) {
                        // mediaLength, read as seconds, takes precedence; duration is used only
                        // when it is absent or not positive. For example, 3725 is formatted by
                        // formatHoursMinutesSeconds, 0 falls through to duration, and with neither
                        // value the label reads "0:00".
                        val seconds = model.mediaLength ?: 0L
                        if (seconds > 0L) {
                            val duration = model.mediaLength?.formatHoursMinutesSeconds() ?: "0:00"
                            durationLabel.setText(duration)
                        } else {
                            val timestamp = model.duration?.normalizeTimestamp() ?: "0:00"
                            durationLabel.setText(timestamp)
                        }
                    }

                    val overflowButton = itemView.findViewById<ImageView>(R.id.progress_overflow)
                    // The overflow button is required. Without it this line throws, and the catch
                    // skips the two row listeners set after it.
                    overflowButton.setOnClickListener(LicenseButtonClickListener(hold, model, overflowButton))

                    // The listeners are rebuilt on every bind, so a recycled row acts on its
                    // current model.
                    itemView.setOnClickListener(LicenseClickListener(itemView, model, hold))

                    itemView.setOnLongClickListener(LicenseLongClickListener(model, hold))

                }catch (e: Throwable) { e.printStackTrace() }
            }


            63 -> {
                val itemModel = item as ContentModel
                val licenseId = itemModel.licenseId
                // Registers the holder the same way as 60 and 62, then runs the licensed-book
                // bind.
                licenseId?.let { holdersByKey[it] = holder }
                (holder as PopularBookViewHolder).bindLicensedBook(itemModel)
            }

            42 -> {
                val hold = holder as PopularBookViewHolder

                if (item is ContentModel) {
                    hold.bindFavouriteBook(item, contentIdList, isLast)
                } else if (item is CategoryItem) {
                    val contentModel = ContentModel(coverImage = item.imageUrl)
                    hold.bindFavouriteBook(contentModel, contentIdList, isLast)
                }
            }

            45 -> {
                val hold = holder as PopularBookViewHolder

                if (item is ContentModel) {
                    hold.bindToggleItem(item, contentIdList)
                } else if (item is CategoryItem) {
                    val contentModel = ContentModel(coverImage = item.imageUrl)
                    hold.bindToggleItem(contentModel, contentIdList)
                }
            }

            44 -> {
                val hold = holder as PopularBookViewHolder

                if (item is ContentModel) {
                    hold.bindCategoryItem(item, contentIdList)
                } else if (item is CategoryItem) {
                    val contentModel = ContentModel(coverImage = item.imageUrl)
                    hold.bindCategoryItem(contentModel, contentIdList)
                }
            }

            // 41 inflates the layout used by 40 and 44 but binds as a download item, like 4, 43,
            // 91 and 93.
            93, 43, 91, 4, 41 -> {
                val hold = holder as PopularBookViewHolder

                if (item is ContentModel) {
                    hold.bindDownloadItem(item, contentIdList)
                } else if (item is CategoryItem) {
                    val contentModel = ContentModel(coverImage = item.imageUrl)
                    hold.bindDownloadItem(contentModel, contentIdList)
                }
            }

            40 -> {
                val hold = holder as PopularBookViewHolder

                if (item is ContentModel) {
                    hold.bindLibraryItem(item, contentIdList)
                } else if (item is CategoryItem) {
                    val contentModel   = ContentModel(coverImage = item.imageUrl)
                    hold.bindLibraryItem(contentModel, contentIdList)
                }
            }

            2 -> {
                val hold = holder as PopularBookViewHolder

                if (item is ContentModel) {
                    hold.bindRentalItem(item, contentIdList)
                } else if (item is CategoryItem) {
                    val contentModel   = ContentModel(coverImage = item.imageUrl)
                    hold.bindRentalItem(contentModel, contentIdList)
                }
            }

            100 -> {
                val hold = holder as PopularBookViewHolder

                if (item is ContentModel) {
                    hold.bindAudioBook(item, contentIdList)
                } else if (item is CategoryItem) {
                    val contentModel = ContentModel(coverImage = item.imageUrl)
                    hold.bindAudioBook(contentModel, contentIdList)
                }
            }

            102 -> {
                val hold = holder as PopularBookViewHolder

                if (item is ContentModel) {
                    hold.bindImage(item, contentIdList)
                } else if (item is CategoryItem) {
                    val contentModel = ContentModel(coverImage = item.imageUrl)
                    hold.bindImage(contentModel, contentIdList)
                }
            }

            else -> {
                // Types without a branch, such as 10, ignore the item and bind an empty popular
                // book.
                val hold = holder as PopularBookViewHolder
                hold.bindPopularBook(null, ArrayList())
            }

        }
    }

    /**
     * A CategoryItem always gets null bibliography ids, whatever the caller passed. Other item
     * types are skipped without binding.
     */
    private fun bindContentWithExtras(
        holder: PopularBookViewHolder,
        item: Any?,
        contentIdList: ArrayList<Any?>,
        bibliographyIds: ArrayList<Any?>?
    ) {
        when (item) {
            is ContentModel -> holder.bindBibliography(item, contentIdList, withSubtitle, bibliographyIds)
            is CategoryItem -> holder.bindBibliography(
                ContentModel(coverImage = item.imageUrl),
                contentIdList,
                withSubtitle,
                null
            )

            else -> Unit
        }
    }

    /**
     * The banner bind for 109 and 110, with the same CategoryItem conversion and the same silent
     * skip of other item types.
     */
    private fun bindContent(
        holder: PopularBookViewHolder,
        item: Any?,
        contentIdList: ArrayList<Any?>
    ) {
        when (item) {

            is ContentModel -> holder.bindBanner(item, contentIdList)
            is CategoryItem -> holder.bindBanner(
                ContentModel(coverImage = item.imageUrl),
                contentIdList
            )

            else -> Unit
        }
    }

    /** Download progress for the row registered under the event's license id. */
    private fun floatEventHandler(event: Pair<String, Float>) {
        // A new MultiResultHandler is built for each event and handed this adapter.
        MultiResultHandler(this, 3).invoke(event)
    }

    /** Shows or hides the progress of the row registered under the event's license id. */
    private fun eventHandler(event: Pair<String, Boolean>) {
        // A new ResponseHandler is built for each event and handed this adapter.
        ResponseHandler(this, 3).invoke(event)
    }

}
