/*
 * Binds one catalog content row: a cover with a per-item transition name, trimmed title and
 * author, theme colours from session preferences, and a vote button in one of three states.
 * setData picks the state from the model. Voted items show the vote icon, divider and a
 * cancel-vote button; unvoted items get an active vote button while the shared voting-enabled
 * LiveData is true and a greyed one otherwise. The holder observes that LiveData for its whole
 * lifetime, and onVoteChange rebinds only an unvoted item's button, reading the last model given
 * to setData. The nested Function0 classes are click actions: one loads content details through
 * the activity's view model, and the others flip isVoted and rebind.
 */
package app.catalog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import binding.MemberNewspapersAdapter
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.clientlist.MultiClickListener
import session.prefs.SessionPrefs
import app.util.format.dpToPx
import app.ui.isDarkMode
import app.ui.loadImage
import app.ui.parseHexColor
import app.rental.findCoverView

class ContentViewHolder(
    val binding: MemberNewspapersAdapter,
    val isEnableVoteLiveData: LiveData<Boolean>,
    lifecycleOwner: LifecycleOwner,
    activity: CatalogContentsActivity?
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * May be null, in which case ContentClickAction does nothing.
     */
    @JvmField
    val activity: CatalogContentsActivity?
    var content: ContentModel? = null

    init {
        this.activity = activity
        // Registered once per holder, not once per bind, so a recycled holder reacts for whatever
        // content it holds when each change arrives; LiveData also delivers its current value when
        // the owner becomes active.
        isEnableVoteLiveData.observe(lifecycleOwner, this::onVoteChange)
    }

    // Re-binds the vote button of a not yet voted item when voting is enabled or disabled.
    private fun onVoteChange(b: Boolean?) {
        val model = content
        // Voted items and items with an unknown vote state keep their button; only isVoted ==
        // false is rebound.
        if ((model == null) || model.isVoted != false) {
            return
        }
        if (b == null) {
            return
        } else if (b) {
            bindPrimaryButton(model)
        } else {
            bindDisabledButton(model)
        }
    }

    /**
     * Preference colours take priority; an unset or unparsable preference falls back to the
     * concrete and boulder resources.
     */
    fun applyTextColors() {
        val resources: Resources = itemView.context.resources
        val titleColor: Int = SessionPrefs.getPreference("pref_color_title").parseHexColor()
            ?: ResourcesCompat.getColor(resources, R.color.concrete, null)
        val subtitleColor: Int = SessionPrefs.getPreference("pref_color_section_subtitle").parseHexColor()
            ?: ResourcesCompat.getColor(resources, R.color.boulder, null)
        binding.title.setTextColor(titleColor)
        binding.subtitle.setTextColor(subtitleColor)
    }

    fun bindSecondaryButton(model: ContentModel) {
        val button: Button = binding.button
        val resources: Resources = itemView.resources
        val buttonTextColor: Int = SessionPrefs.getPreference("pref_color_on_secondary").parseHexColor() ?: -1
        // In dark mode both this method and bindPrimaryButton use the same grey preference, so the
        // active and cancel buttons differ there only by text and click action.
        val bgColor: Int = if (itemView.context.isDarkMode()) {
            SessionPrefs.getPreference("pref_color_grey_7").parseHexColor()
                ?: ResourcesCompat.getColor(resources, R.color.boulder, null)
        } else {
            SessionPrefs.getPreference("pref_color_secondary").parseHexColor()
                ?: ResourcesCompat.getColor(resources, R.color.pastel_green, null)
        }
        button.setText(resources.getString(R.string.cancel_vote))
        button.setTextColor(buttonTextColor)
        val colorFilter = PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP)
        // SRC_ATOP tints the button background with bgColor while keeping the drawable's shape.
        button.background.setColorFilter(colorFilter)
        button.setOnClickListener(PollVoteClickListener(model, this))
    }

    fun bindPrimaryButton(model: ContentModel) {
        val button: Button = binding.button
        val resources: Resources = itemView.resources
        val buttonTextColor: Int = SessionPrefs.getPreference("pref_color_on_primary").parseHexColor() ?: -1
        val bgColor: Int = if (itemView.context.isDarkMode()) {
            SessionPrefs.getPreference("pref_color_grey_7").parseHexColor()
                ?: ResourcesCompat.getColor(resources, R.color.boulder, null)
        } else {
            SessionPrefs.getPreference("pref_color_primary").parseHexColor()
                ?: ResourcesCompat.getColor(resources, R.color.concrete, null)
        }
        button.setText(resources.getString(R.string.vote_now))
        button.setTextColor(buttonTextColor)
        val colorFilter = PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP)
        button.background.setColorFilter(colorFilter)
        button.setOnClickListener(ContentDetailClickListener(model, this))
    }

    /**
     * Used for unvoted items while voting is disabled. It sets a fixed light grey background and
     * silver text regardless of preferences or dark mode, and its click goes to
     * ContentOpenClickListener instead of the vote action.
     */
    fun bindDisabledButton(model: ContentModel) {
        val button: Button = binding.button
        val resources: Resources = itemView.resources
        val bgColor: Int = Color.parseColor("#E0E0E0")
        val textColor: Int = ResourcesCompat.getColor(resources, R.color.silver, null)
        button.setText(resources.getString(R.string.vote_now))
        button.setTextColor(textColor)
        val colorFilter = PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP)
        button.background.setColorFilter(colorFilter)
        button.setOnClickListener(ContentOpenClickListener(model, this))
    }

    /**
     * Everything runs in one try, so an exception partway through leaves the earlier views set and
     * the later ones, including the click listener, as they were after the previous bind.
     */
    fun setData(data: ContentModel) {
        try {
            this.content = data
            val img: ImageView = binding.cover
            // A null contentId gives the plain prefix details- as the name.
            val transitionName: String = "details-" + (data.contentId ?: "")
            img.transitionName = transitionName
            img.loadImage(data.coverImage ?: "", dpToPx(8))
            val title: TextView = binding.title
            val titleText: String = data.title?.trim() ?: ""
            title.text = titleText
            val subtitle: TextView = binding.subtitle
            val textVal: String = data.authorName?.trim() ?: ""
            subtitle.text = textVal
            applyTextColors()
            val isVoted: Boolean = data.isVoted == true
            val view: View = binding.divider
            val imageView: ImageView = binding.voteIcon
            if (isVoted) {
                imageView.visibility = View.VISIBLE
                view.visibility = View.VISIBLE
                bindSecondaryButton(data)
            } else {
                imageView.visibility = View.GONE
                view.visibility = View.GONE
                // Reads the LiveData's current value directly; a null value counts as disabled.
                if (isEnableVoteLiveData.value == true) {
                    bindPrimaryButton(data)
                } else {
                    bindDisabledButton(data)
                }
            }
            // The !! throws when no cover view is found; the catch below prints it, and the row
            // gets no new click listener.
            val cover: View = itemView.findCoverView()!!
            itemView.setOnClickListener(MultiClickListener(cover, this, data, 1))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    class ContentClickAction(
        viewHolder: ContentViewHolder,
        model: ContentModel,
        view: View
    ) : Function0<Unit> {
        private val viewHolder: ContentViewHolder
        private val model: ContentModel
        private val view: View

        init {
            this.viewHolder = viewHolder
            this.model = model
            this.view = view
        }

        override fun invoke() {
            // Returns quietly when the activity or the contentId is null.
            val activity = viewHolder.activity ?: return
            val contentId = model.contentId ?: return
            val catalogVm: CatalogViewModel = activity.catalogVm
            val callback = CatalogLambda(0, activity, view)
            // Ignore the click while a request is still running.
            if (catalogVm.isLoading.value != true) {
                // The request runs on the IO dispatcher in the view model's scope, so it is tied
                // to the view model and not to this row.
                catalogVm.viewModelScope.launch(Dispatchers.IO) {
                    catalogVm.loadContentDetails(contentId, callback)
                }
            }
        }
    }

    class ToggleVoteOne(
        model: ContentModel,
        holder: ContentViewHolder
    ) : Function0<Unit> {
        private val model: ContentModel
        private val holder: ContentViewHolder

        init {
            this.model = model
            this.holder = holder
        }

        /**
         * Requires isVoted to be set. For example, true becomes false, and setData then hides the
         * icon and divider and shows an active or disabled vote button.
         */
        override fun invoke() {
            val isVoted: Boolean = model.isVoted!!
            model.isVoted = !isVoted
            holder.setData(model)
        }
    }

    class ToggleVoteThree(
        model: ContentModel,
        holder: ContentViewHolder
    ) : Function0<Unit> {
        private val model: ContentModel
        private val holder: ContentViewHolder

        init {
            this.model = model
            this.holder = holder
        }

        /**
         * Same flip and rebind as ToggleVoteOne.
         */
        override fun invoke() {
            val isVoted: Boolean = model.isVoted!!
            model.isVoted = !isVoted
            holder.setData(model)
        }
    }

    class ToggleVoteTwo(
        model: ContentModel,
        holder: ContentViewHolder
    ) : Function0<Unit> {
        private val model: ContentModel
        private val holder: ContentViewHolder

        init {
            this.model = model
            this.holder = holder
        }

        /**
         * Same flip and rebind as ToggleVoteOne.
         */
        override fun invoke() {
            val isVoted: Boolean = model.isVoted!!
            model.isVoted = !isVoted
            holder.setData(model)
        }
    }
}
