/*
 * Drives read-aloud playback for a reader activity through a shared TextToSpeechViewModel. The
 * init block starts a TextToSpeech engine, passes SetTtsLanguageTask a callback that stores the
 * engine in the view model, and sets onAudioReady so that audio written for the current key starts
 * play(). play() reads one sentence's audio file with a new MediaPlayer and requests the following
 * sentence's audio ahead of time. The player's completion listener calls onSentenceDone, which
 * advances sentenceIndex and currentKey and then plays or waits. After the last sentence, stop()
 * clears the active and playing state and the listener is asked for the next chapter.
 */
package tts

import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import android.speech.tts.TextToSpeech
import androidx.lifecycle.ViewModelProvider
import app.speech.SetTtsLanguageTask
import app.speech.TextToSpeechViewModel
import app.speech.TtsEventListener
import app.speech.TtsViewModelFactory
import com.melnetec.ebookreader.epub.EpubActivity

/**
 * Plays the synthesized sentences of the reader's read-aloud session one after another; at the end
 * of a chapter it asks [listener] for the next one.
 */
class TtsSpeaker(private val activity: EpubActivity, private val listener: TtsEventListener) {
    val tag = "TtsSpeaker"
    val ttsVm: TextToSpeechViewModel =
        ViewModelProvider(activity, TtsViewModelFactory())[TextToSpeechViewModel::class.java]
    var mediaPlayer: MediaPlayer? = null
    var speed = 1.0f

    init {
        ttsVm.audioDir = activity.cacheDir
        // engine is a var declared first so the lambda passed to the constructor can capture it;
        // the callback reads it with !!, which relies on the constructor having returned and
        // assigned it before the status arrives.
        var engine: TextToSpeech? = null
        engine = TextToSpeech(activity) { status ->
            if (status == TextToSpeech.SUCCESS) {
                SetTtsLanguageTask(ttsVm.language, engine!!, activity) { ttsVm.engine = engine }.run()
            }
        }
        // Audio reported for a key that is no longer current, or while playback is paused or not
        // wanted, starts nothing here.
        ttsVm.onAudioReady = { key ->
            if (key == ttsVm.currentKey && ttsVm.shouldPlay && !ttsVm.paused) play()
        }
    }

    /** Reads the sentence of the current key, whose audio must be written already. */
    fun play() {
        // Without a current key there is nothing to read, and the existing player is left
        // untouched.
        val key = ttsVm.currentKey ?: return
        // The previous player is released first, so this class holds at most one MediaPlayer at a
        // time.
        releasePlayer()
        val player = MediaPlayer()
        try {
            player.setDataSource(ttsVm.audioFile(key).path)
            player.prepare()
            // PlaybackParams exists from API 23; on older devices the sentence plays at normal
            // speed and speed has no effect.
            if (Build.VERSION.SDK_INT >= 23) player.playbackParams = PlaybackParams().setSpeed(speed)
            player.setOnCompletionListener { onSentenceDone() }
            player.start()
        } catch (e: Exception) {
            e.printStackTrace()
            player.release()
            return
        }
        mediaPlayer = player
        ttsVm.isActive.value = true
        ttsVm.setPlayingState(true)
        // The next sentence is written while this one is read.
        val next = ttsVm.keyForSentence(ttsVm.currentSentenceIndex() + 1)
        // Example: while sentence 4 plays, the audio for sentence 5 is requested unless it already
        // exists.
        if (!ttsVm.hasAudio(next)) ttsVm.requestAudio(next, true)
    }

    fun stop() {
        releasePlayer()
        ttsVm.isActive.value = false
        ttsVm.setPlayingState(false)
    }

    private fun releasePlayer() {
        mediaPlayer?.let {
            // stop() on a player in the wrong state throws IllegalStateException; it is only
            // logged, so release() still runs and mediaPlayer is always cleared.
            try {
                if (it.isPlaying) it.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            it.release()
        }
        mediaPlayer = null
    }

    private fun onSentenceDone() {
        // Example: with 10 sentences at index 8, next is 9 and sentence 9 becomes current; at
        // index 9, next is 10, which is not below 10, so the chapter ends. A null sentence list
        // counts as 0 and goes straight to the end branch.
        val next = ttsVm.currentSentenceIndex() + 1
        val count = ttsVm.sentences()?.size ?: 0
        if (next < count) {
            ttsVm.sentenceIndex.value = next
            ttsVm.updateProgress()
            val key = ttsVm.keyForSentence(next)
            ttsVm.currentKey = key
            // If the audio is not written yet, nothing plays here; the onAudioReady hook set in
            // init plays it once this key's audio is reported ready.
            if (ttsVm.hasAudio(key)) play() else ttsVm.requestAudio(key, true)
        } else {
            // The player is released before finished is set and the next chapter is requested.
            stop()
            ttsVm.finished.value = true
            listener.onTtsNextChapter()
        }
    }
}
