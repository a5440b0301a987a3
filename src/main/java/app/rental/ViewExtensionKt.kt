/*
 * Extension helpers that fill an item view's child views (title, subtitle, author, cover, badge),
 * attach a click listener and play a shrink-and-restore scale animation. Each binder looks up its
 * child by resource id and returns quietly when the child is absent. Most binders catch any
 * Throwable, print it and swallow it, so one failed binding does not stop the caller. The text
 * binders trim their input, show empty text for null, and keep the current text color when no
 * color is given. The functions share no state and can be called in any order on the same view.
 */
package app.rental

import com.telvatix.elibrary.android.R

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.list.ContentActionListener
import app.ui.loadImageAnimated
import app.ui.parseHexColor
import app.util.format.dpToPx
import com.telvatix.components.android.model.ContentModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.prefs.SessionPrefs

/**
 * Returns null both when the cover child is absent and when the lookup throws.
 */
fun View.findCoverView(): View? {
    return try {
        this.findViewById(R.id.cover)
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

fun View.playScaleAnimation(
    scale: Float = 0.97f,
    duration: Long = 130L,
    callback: (() -> Unit)? = null
) {
    // Only end values are given, so each animator starts from the view's current scale; the
    // default 0.97 shrinks the view by 3%.
    val scaleXAnimator = ObjectAnimator.ofFloat(this, View.SCALE_X, scale)
    val scaleYAnimator = ObjectAnimator.ofFloat(this, View.SCALE_Y, scale)
    // Create the AnimatorSet to hold the animators. Run concurrently.
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(scaleXAnimator, scaleYAnimator)

    // Apply a Decelerating Interpolator
    animatorSet.interpolator = DecelerateInterpolator()
    // Set the duration
    animatorSet.duration = duration
    // Execute the animator
    animatorSet.start()
    // From Android O the set is reversed back to scale 1; on older versions a coroutine waits 500
    // ms, then on the main thread builds a second set that returns both axes to 1 with the same
    // duration.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        animatorSet.reverse()
    } else {
        CoroutineScope(Dispatchers.IO).launch {
            delay(500L)
            withContext(Dispatchers.Main) {
                // Now I need to restore that animation back to the original default.
                val scaleXAnimator = ObjectAnimator.ofFloat(this@playScaleAnimation, View.SCALE_X, 1f)
                val scaleYAnimator = ObjectAnimator.ofFloat(this@playScaleAnimation, View.SCALE_Y, 1f)
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
                // Apply a Decelerating Interpolator
                animatorSet.interpolator = DecelerateInterpolator()
                // Set the duration
                animatorSet.duration = duration
                // Execute the animator
                animatorSet.start()
            }
        }
    }
    // Runs right after the animation starts, without waiting for it or the restore to finish.
    callback?.invoke()
}

/**
 * Leaves the view unchanged when the preference does not parse or the view has no background.
 */
fun applyPrimaryColorFilter(view: View) {
    val color = SessionPrefs.getPreference("pref_color_primary")
        .parseHexColor()
        ?.toInt() ?: return
    view.background?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}

fun View.bindTitle(text: String?, textColor: Int?) {
    try {
        val titleView: TextView = findViewById(R.id.title) ?: return
        val title: CharSequence = text?.trim() ?: ""
        titleView.text = title
        textColor?.let { titleView.setTextColor(it) }
        titleView.visibility = View.VISIBLE
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun View.bindSubtitle(text: String?, type: String?, textColor: Int?) {
    try {
        // Only the magazine type fills the subtitle; any other type, null included, hides
        // authorsContainer and leaves the subtitle as it is.
        when (type) {
            "magazine" -> {
                val subtitleView: TextView = findViewById(R.id.subtitle) ?: return
                val title: CharSequence = text?.trim() ?: ""
                subtitleView.text = title
                textColor?.let { subtitleView.setTextColor(it) }
                subtitleView.visibility = View.VISIBLE
            }
            else -> findViewById<LinearLayout?>(R.id.authorsContainer)?.also {
                it.visibility = View.GONE
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun View.bindAuthor(text: String?, textColor: Int?) {
    try {
        val authorView: TextView = findViewById(R.id.author) ?: return
        val title: CharSequence = text?.trim() ?: ""
        authorView.text = title
        textColor?.let { authorView.setTextColor(it) }
        authorView.visibility = View.VISIBLE
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * Replaces any existing click listener; null arguments are passed through as they are.
 */
fun View.setItemClickListener(
    model: ContentModel?,
    contentList: ArrayList<*>?,
    titleView: View?,
    contentActionListener: ContentActionListener?
) {
    try {
        setOnClickListener(
            DetailsClickListener(
                contentActionListener,
                model,
                contentList,
                titleView
            )
        )
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun View.bindDetailsCover(id: String?, src: String?) {
    try {
        val coverView: ImageView = findViewById(R.id.cover) ?: return
        // For example, id 42 gives details-42, while a null id gives details-null.
        coverView.transitionName = "details-$id"
        coverView.loadImageAnimated(src ?: "", dpToPx(4))
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun View.setAudioBookBadgeVisibility(type: String?) {
    try {
        val audioBookBadgeView: ImageView = findViewById(R.id.audioBookBadge) ?: return
        // Only the exact, case-sensitive value audioBook shows the badge.
        audioBookBadgeView.visibility =
            if (type == "audioBook") View.VISIBLE
            else View.GONE
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun View.bindThumbnail(id: String?, src: String?) {
    try {
        val coverView: ImageView = findViewById(R.id.cover) ?: return
        coverView.transitionName = "details-$id"
        // Same as bindDetailsCover except that dpToPx(0) is passed instead of dpToPx(4).
        coverView.loadImageAnimated(src ?: "", dpToPx(0))
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
