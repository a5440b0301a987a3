/*
 * Runs audiobook playback as a started service and supplies the text, artwork, tap target and ids
 * that the notification shows. Each start command reads the episode, license id and content id
 * from the intent extras into fields and begins fetching the episode cover. It then saves the
 * active content and episode ids to PlaybackPrefs before handing over to the base service. The
 * notification callbacks and the base-class getters afterwards read only these fields, so what
 * they return is whatever the most recent start left there.
 */
package com.telvatix.elibrary.android.features.library.details.audiobook

import app.playback.CoverBitmapTarget
import app.playback.notification.PlaybackNotificationService
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import app.playback.notification.PlaybackPrefs
import app.ui.getParcelableCompat
import com.google.android.exoplayer2.Player
import com.telvatix.components.android.model.EpisodeModel
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.google.android.exoplayer2.ui.PlayerNotificationManager

class PlaybackServiceImpl : PlaybackNotificationService(), PlayerNotificationManager.MediaDescriptionAdapter {

    /**
     * Set only from the episode's chapterId when an episode is known; it stays null until then.
     */
    private var episodeId: String? = null
    private var contentId: String? = null
    private var licenseId: String? = null
    /**
     * Returned as the large notification icon; nothing in this class assigns it, so it stays null
     * unless other code sets it.
     */
    var artwork: Bitmap? = null
    private var episode: EpisodeModel? = null
    private val iconResId: Int = 2131231207

    /**
     * Extras that are missing leave the earlier value in place, so a start that carries only some
     * keys keeps the rest from the previous start.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                val episodeModel = extras.getParcelableCompat("active-content-data", EpisodeModel::class.java)
                if (episodeModel != null) this.episode = episodeModel

                val licenseId = extras.getString("license-id");
                if (licenseId != null) {
                    this.licenseId = licenseId
                }

                val contentId = extras.getString("content-id")
                if (contentId != null) {
                    this.contentId = contentId
                }
            }
        }

        if (episode != null) {
            // Derived from the stored episode, not from this intent, so it is refreshed even when
            // this start carried no episode.
            this.episodeId = episode?.chapterId
            // setup artwork to notification
            val url = episode?.previewUrl
            if (url != null) {
                try {

                    // Glide delivers the bitmap to CoverBitmapTarget, scaled to fit 300 by 400.
                    // Loading happens asynchronously, so the cover can appear after the first
                    // notification.
                    val target = CoverBitmapTarget(this)
                    Glide.with(this).asBitmap().load(url)
                        .apply(RequestOptions().override(300, 400))
                        .into(target)

                } catch (ex: Throwable) {
                    // A failed cover request is only logged; playback and the notification
                    // continue without artwork.
                    ex.printStackTrace()
                }
            }
        }

        if (contentId != null) {
            PlaybackPrefs.setActiveContentId(this, contentId!!)
        }

        if (episodeId != null) {
            PlaybackPrefs.setActiveEpisodeId(this@PlaybackServiceImpl, episodeId!!)
        }

        // The ids are saved before the base class handles the start, so anything it triggers can
        // already read them.
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it is killed; the recreated
        // service gets a null intent, so every extras step is skipped.
        return START_STICKY

    }

    /**
     * Falls back to an empty string while no episode is stored, because the adapter must return a
     * non-null title.
     */
    override fun getCurrentContentTitle(player: Player): CharSequence {
        return episode?.title ?: ""
    }

    /**
     * Returns the cached bitmap at once and never uses the callback for a later delivery.
     */
    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
        return artwork
    }

    /**
     * Uses the same episode title as the content title, so both notification lines show the same
     * text.
     */
    override fun getCurrentContentText(player: Player): CharSequence {
        return episode?.title ?: ""
    }

    fun onNotificationPosted(player: Player) {    }

    /**
     * Tapping the notification opens the podcast details screen; the author name, when present, is
     * passed as "podcast-resume-id".
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? {

        val context = applicationContext

        val openActivity = Intent()
        openActivity.component = ComponentName(packageName, PodcastDetailsActivity::class.java.name)
        val authorId = episode?.authorName
        if (authorId != null) {
            val extras = Bundle()
            extras.putString("podcast-resume-id", authorId)
            openActivity.putExtras(extras)
        }

        var pendingIntent_flags = PendingIntent.FLAG_UPDATE_CURRENT
        // Android 12 and later require an explicit mutability flag, so immutable is added wherever
        // the platform supports it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent_flags = pendingIntent_flags or PendingIntent.FLAG_IMMUTABLE
        }

        // The fixed request code makes each call resolve to the same PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras with those of the current episode.
        return PendingIntent.getActivity(context, 227, openActivity, pendingIntent_flags);
    }

    /**
     * Returns the stored content id, so it is null until a start supplies "content-id".
     */
    override fun getChannelId(): String? {
        return contentId;
    }

    override fun getSmallIconResId(): Int {
        return iconResId
    }

    override fun getDescriptionAdapter(): PlayerNotificationManager.MediaDescriptionAdapter? {
        return this
    }

    /**
     * Returns the license id received in "license-id", or null if no start has supplied one.
     */
    override fun getSessionId(): String? {
        return licenseId
    }

    /**
     * Returns the episode's chapter id and not a media URL, so it stays null until an episode
     * arrives.
     */
    override fun getSourceUri(): String? {
        return episodeId
    }

}
