/*
 * Feeds a RecyclerView of catalog polls from the mutable polls list, which outside code fills and
 * then notifies. When the list is empty the adapter reports one row of view type 0, shown as an
 * empty-content layout with a no-published-polls message. Otherwise every row is type 1: a poll
 * card with cover, vote date range, title, a tinted frame and an action button. getItemCount,
 * getItemViewType and onBindViewHolder must agree on one rule, that type 0 exists only at position
 * 0 while the list is empty. Binding errors are caught and printed per row, so a bad model leaves
 * its card partly filled instead of stopping the list.
 */
package app.catalog

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.catalog.CatalogPollsActivity
import com.telvatix.elibrary.android.features.library.client.category.CategoryItemClickListener
import com.telvatix.elibrary.android.model.CatalogPollsModel
import databinding.EmptyContentBinding
import databinding.PollButtonsBinding
import kotlin.math.max
import session.prefs.SessionPrefs
import app.util.format.dpToPx
import app.ui.loadImage
import app.ui.parseHexColor

class CatalogPollsAdapter(activity: CatalogPollsActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Passed to each PollButtonViewHolder when it is created; the adapter itself only hands it on.
     */
    val activity: CatalogPollsActivity
    /**
     * Owned by the adapter but filled from outside: callers clear and refill it and then send a
     * change notification, because the adapter never observes it.
     */
    val polls: ArrayList<CatalogPollsModel.CatalogPoll>

    init {
        this.activity = activity
        this.polls = ArrayList()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // Type 0 is the empty placeholder and any other value is a poll card, matching
        // getItemViewType.
        if (viewType == 0) {
            val binding: EmptyContentBinding = EmptyContentBinding.inflate(inflater, parent, false)
            return ErrorViewHolder(binding)
        } else {
            val binding: PollButtonsBinding = PollButtonsBinding.inflate(inflater, parent, false)
            return PollButtonViewHolder(binding, activity)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val polls = this.polls
        // This is the same test getItemViewType uses, so the holder is normally an
        // ErrorViewHolder; if it is not, the as? cast yields null and binding is skipped.
        if (position == 0 && polls.isEmpty()) {
            val viewHolder: ErrorViewHolder? = holder as? ErrorViewHolder
            if (viewHolder != null) {
                val binding: EmptyContentBinding = viewHolder.binding
                try {
                    val text: TextView = binding.text
                    text.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.ic_open_book_silver,
                        0,
                        0
                    )
                    text.compoundDrawablePadding = dpToPx(32)
                    text.typeface = ResourcesCompat.getFont(text.context, R.font.narnoor)
                    text.text = text.context.getString(R.string.no_published_polls)
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the message is set to 20 scaled
                    // pixels.
                    text.setTextSize(2, 20F)
                    text.setPadding(
                        text.paddingLeft,
                        text.paddingTop,
                        text.paddingRight,
                        dpToPx(60)
                    )
                    // The nested try means a bad colour preference only loses the text colour, not
                    // the icon, font and message already set; a missing or unparsable value falls
                    // back to the literal.
                    try {
                        val color: Int = SessionPrefs.getPreference("pref_color_grey_5").parseHexColor() ?: -3355444
                        binding.text.setTextColor(color)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } else {
            // Reached only with a non-empty list, so by getItemCount the position is within
            // polls.size.
            val model: CatalogPollsModel.CatalogPoll = polls[position]
            if (holder is PollButtonViewHolder) {
                val binding: PollButtonsBinding = holder.binding
                try {
                    val img: ImageView = binding.coverImage
                    img.loadImage(model.coverImage ?: "", enableFade = false)
                    val date: TextView = binding.dateView
                    val dateText: String? = model.formatVoteDateRange("d MMMM", "d MMMM yyyy")
                    // A null date range or title is shown as empty text rather than the word null.
                    date.text = dateText ?: ""
                    val title: TextView = binding.titleView
                    val titleText: String? = model.title
                    title.text = titleText ?: ""
                    val bgColor: String? = model.bgColor
                    try {
                        // Uses pastel green from resources unless the poll's bgColor parses as a
                        // hex colour; SRC_ATOP then tints the frame background in that colour
                        // while keeping its shape.
                        var secondary: Int = ResourcesCompat.getColor(
                            holder.itemView.resources,
                            R.color.pastel_green,
                            null
                        )
                        if (bgColor != null) {
                            val parsed: Int? = bgColor.parseHexColor()
                            if (parsed != null) {
                                secondary = parsed
                            }
                        }
                        val filter = PorterDuffColorFilter(secondary, PorterDuff.Mode.SRC_ATOP)
                        val mainPage: FrameLayout = binding.frame
                        mainPage.background.setColorFilter(filter)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    // An isVoted of null counts as not voted.
                    if (model.isVoted == true) {
                        holder.applyPrimaryStyle()
                    } else {
                        holder.applySecondaryStyle()
                    }
                    binding.actionBt.setOnClickListener(
                        CategoryItemClickListener(1, holder, model)
                    )
                    holder.applyGreyStyle()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // At least one row so the empty placeholder can show: 0 polls give 1 row, 3 polls give 3
        // rows.
        return max(1, polls.size)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            if (polls.isEmpty()) 0 else 1
        } else 1
    }
}
