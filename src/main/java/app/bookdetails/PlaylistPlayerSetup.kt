/*
 * Switches the video details screen from its thumbnail to inline playback of the content's
 * playlist URL. It reads the details from the activity's view model and two stream preferences,
 * builds an HLS or progressive media source, resets the activity's stream player if it is playing,
 * loads the single source and prepares it, then swaps the visible views. It returns early, with no
 * view change, when details or playlist are missing.
 */
package app.bookdetails

import android.content.Context
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import stream.settings.StreamViewPrefs
import java.util.Collections

class PlaylistPlayerSetup(private val activity: VideoDetailsActivity) : (() -> Unit) {
    override fun invoke() {
        val data = activity.videoDetailsVm.contentDetailsLiveData.value?.data
            ?: return
        val playlist = data.playlist ?: return

        // Preference reads fall back to the defaults both when the key is absent and when reading
        // throws.
        val quality = try {
            activity.getSharedPreferences(StreamViewPrefs.preferenceName(), Context.MODE_PRIVATE)
                .getString("pref_stream_view-quality", "Auto")
                ?: "Auto"
        } catch (e: Throwable) {
            e.printStackTrace()
            "Auto"
        }

        val speed = try {
            activity.getSharedPreferences(StreamViewPrefs.preferenceName(), Context.MODE_PRIVATE)
                .getString("pref_stream_view-speed", "Normal")
                ?: "Normal"
        } catch (e: Throwable) {
            e.printStackTrace()
            "Normal"
        }

        // Without a player the source is never built, but the view swap below still happens.
        activity.streamPlayer?.let { streamPlayer ->
            val uri: Uri? = try {
                Uri.parse(playlist)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            // HLS playlists get an HLS source, anything else is played progressively
            val mediaSource = if (uri?.path?.endsWith(".m3u8") == true) {
                HlsMediaSource.Factory(DefaultHttpDataSource.Factory().apply {
                    setUserAgent("streamclient")
                }).createMediaSource(MediaItem.fromUri(playlist))
            } else {
                ProgressiveMediaSource.Factory((DefaultHttpDataSource.Factory().apply {
                    setUserAgent("streamclient")
                }), DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(playlist))
            }

            if (streamPlayer.player.isPlaying) streamPlayer.releaseResources()

            streamPlayer.streamUrl = quality
            streamPlayer.streamTitle = speed
            streamPlayer.isPrepared = true

            streamPlayer.player.apply {
                // setMediaSources replaces the player's current playlist with this one-element
                // list.
                val mediaSources = Collections.singletonList(mediaSource)
                setMediaSources(ArrayList<MediaSource>(mediaSources))
            }
            streamPlayer.prepare()
        }

        activity.binding.thumbnail.visibility = View.GONE
        activity.binding.rentButton.visibility = View.GONE
        activity.binding.streamView.visibility = View.VISIBLE
    }

}
