/*
 * Shows catalog content items in a RecyclerView: onCreateViewHolder inflates a row layout, checks
 * its required child views, wraps them in a MemberNewspapersAdapter binding and builds a
 * ContentViewHolder that shares the vote-enabled LiveData, lifecycle owner and activity.
 * updateItems replaces the backing list, which getItemCount and onBindViewHolder read.
 */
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
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import binding.MemberNewspapersAdapter
import app.ui.notifyRangeChanged
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity

class CatalogContentsAdapter(val isEnableVoteLiveData: MutableLiveData<Boolean>, val lifecycleOwner: LifecycleOwner, val activity: CatalogContentsActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable: other code in this package appends to it directly and then reports the
     * insertions itself.
     */
    val items = arrayListOf<ContentModel>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items[position].also {
            // Only ContentViewHolder rows receive data; any other holder type is left unbound.
            when (holder) {
                is ContentViewHolder -> holder.setData(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558643, parent, false)
        // Id of the first required child view that could not be found
        var missingId = 2131362098
        // Each required child is looked up in turn, and missingId is advanced before each lookup
        // so the exception below names the one that failed; the FrameLayout and RelativeLayout are
        // only checked for presence and are not passed to the binding.
        val button = ViewBindings.findChildViewById<Button>(view, 2131362098)
        if (button != null) {
            missingId = 2131362491
            if (ViewBindings.findChildViewById<FrameLayout>(view, 2131362491) != null) {
                missingId = 2131362626
                val firstImageView = ViewBindings.findChildViewById<ImageView>(view, 2131362626)
                if (firstImageView != null) {
                    missingId = 2131362630
                    val secondImageView = ViewBindings.findChildViewById<ImageView>(view, 2131362630)
                    if (secondImageView != null) {
                        missingId = 2131363122
                        if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131363122) != null) {
                            missingId = 2131363506
                            val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131363506)
                            if (firstTextView != null) {
                                missingId = 2131363552
                                val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131363552)
                                if (secondTextView != null) {
                                    missingId = 2131363802
                                    val thirdTextView = ViewBindings.findChildViewById<TextView>(view, 2131363802)
                                    if (thirdTextView != null) {
                                        // The root is cast to LinearLayout, so a root of another
                                        // type fails here with ClassCastException instead of the
                                        // missing-view error.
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
        // Reached only when a lookup returned null; getResourceName turns missingId into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    /**
     * Replaces the whole list: a null argument leaves it empty, and duplicates by ContentModel
     * equality are dropped, keeping the first. The old size is read before clearing, so 20 old
     * items and 12 new ones give notifyRangeChanged(20, 12).
     */
    fun updateItems(updates: List<ContentModel>?) {
        items.also { items ->
            items.size.also { itemsCount ->
                items.clear()
                updates?.also {
                    items.addAll(it.distinct())
                }

                notifyRangeChanged(itemsCount, items.size)
            }
        }
    }
}
