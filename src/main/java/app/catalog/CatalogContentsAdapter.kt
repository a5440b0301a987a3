package app.catalog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.u_2
import androidx.recyclerview.widget.RecyclerView
import app.binding.MemberNewspapersAdapter
import app.ui.notifyRangeChanged
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity

class CatalogContentsAdapter(val isEnableVoteLiveData: u_2<Boolean>, val lifecycleOwner: LifecycleOwner, val activity: CatalogContentsActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by this adapter but also appended to directly by ContentMergeHandler, which sends its
     * own insert notification.
     */
    val items = arrayListOf<ContentModel>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items[position].also {
            // Only ContentViewHolder instances are bound; any other holder is left untouched.
            when (holder) {
                is ContentViewHolder -> holder.setData(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is one view type; viewType is ignored.
        val view = LayoutInflater.from(parent.context).inflate(2131558643, parent, false)
        // Id of the first required child view that could not be found
        var missingId = 2131362098
        // Children are checked in a fixed order, and missingId is moved forward before each lookup
        // so it always names the first one not found.
        val button = E1.d_2.e<Button>(2131362098, view)
        if (button != null) {
            missingId = 2131362491
            if (E1.d_2.e<FrameLayout>(2131362491, view) != null) {
                missingId = 2131362626
                val firstImageView = E1.d_2.e<ImageView>(2131362626, view)
                if (firstImageView != null) {
                    missingId = 2131362630
                    val secondImageView = E1.d_2.e<ImageView>(2131362630, view)
                    if (secondImageView != null) {
                        missingId = 2131363122
                        if (E1.d_2.e<RelativeLayout>(2131363122, view) != null) {
                            missingId = 2131363506
                            val firstTextView = E1.d_2.e<TextView>(2131363506, view)
                            if (firstTextView != null) {
                                missingId = 2131363552
                                val secondTextView = E1.d_2.e<TextView>(2131363552, view)
                                if (secondTextView != null) {
                                    missingId = 2131363802
                                    val thirdTextView = E1.d_2.e<TextView>(2131363802, view)
                                    if (thirdTextView != null) {
                                        // The root view must be a LinearLayout, otherwise this
                                        // cast throws ClassCastException.
                                        val binding = MemberNewspapersAdapter(view as LinearLayout, button, firstImageView, secondImageView, firstTextView, secondTextView, thirdTextView)
                                        return ContentViewHolder(binding, isEnableVoteLiveData, lifecycleOwner, activity)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message uses the resource name for
        // missingId.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    /**
     * Replaces every item, removing duplicates by equals; a null list leaves the adapter empty.
     */
    fun updateItems(updates: List<ContentModel>?) {
        items.also { items ->
            items.size.also { itemsCount ->
                items.clear()
                updates?.also {
                    items.addAll(it.distinct())
                }

                // Passes the count from before clear() and the new count, e.g. 10 and 4 when 10
                // items are replaced by 4.
                notifyRangeChanged(itemsCount, items.size)
            }
        }
    }
}
