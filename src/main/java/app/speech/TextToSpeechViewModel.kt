package app.speech

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * State of reading a book aloud: the current chapter's text split into sentences, which sentence is
 * read, and the audio of each sentence, synthesized by [engine] into a file named by its key
 * "tts_<file>-<chapter, 3 digits>-<sentence, 4 digits>".
 */
class TextToSpeechViewModel : ViewModel() {
    var listener: TtsEventListener? = null
    var coverUrl: String = ""
    var language: String = "th"
    /** Address of the book on the local publication server; chapter hrefs are relative to it. */
    var baseUrl: String = ""
    val fileName = MutableLiveData<String>()

    val isPlaying = MutableLiveData<Boolean>(false)
    /** True while a sentence's audio is loaded in the player. */
    val isActive = MutableLiveData<Boolean>(false)
    val finished = MutableLiveData<Boolean>(false)
    val chapterIndex = MutableLiveData<Int>(0)
    val sentenceIndex = MutableLiveData<Int>(0)
    /** Share of the chapter read, 0 to 100. */
    val progress = MutableLiveData<Float>(0f)

    var currentKey: String? = null
    var engine: TextToSpeech? = null
    var audioDir: File? = null
    /** Called on the main thread once the audio of a key is written. */
    var onAudioReady: ((String) -> Unit)? = null
    var shouldPlay = false
        private set
    var paused = false
        private set

    var bookTitle: String = ""
    var chapterTitle: String = ""
    var chapterUrl: String = ""

    private var speed = TtsState.X1
    private var sentenceList: List<String>? = null
    private var chapterJob: Job? = null

    fun sentences(): List<String>? = sentenceList

    fun currentSentenceIndex(): Int = sentenceIndex.value ?: 0

    fun currentSpeed(): TtsState = speed

    fun setSpeed(state: TtsState) {
        speed = state
    }

    /** Option names whose change makes a playing sentence be read again. */
    val settingKeys: Set<String> = setOf("language", "speed")

    fun currentOptions(): Pair<String, TtsState> = language to speed

    /** Sets the reading language and speed; the engine reads the next sentences in that language. */
    fun applyOptions(options: Pair<String, TtsState>) {
        language = options.first
        speed = options.second
        engine?.language = java.util.Locale(language)
    }

    fun setShouldPlay(play: Boolean) {
        shouldPlay = play
    }

    fun setPaused(value: Boolean) {
        paused = value
    }

    fun setPlayingState(playing: Boolean) {
        isPlaying.value = playing
    }

    fun updateChapterInfo(title: String, chapter: String, url: String) {
        bookTitle = title
        chapterTitle = chapter
        chapterUrl = url
    }

    fun keyForSentence(index: Int): String =
        "tts_" + (fileName.value ?: "") + "-" + (chapterIndex.value ?: 0).toString().padStart(3, '0') +
            "-" + index.toString().padStart(4, '0')

    fun audioFile(key: String): File = File(audioDir, "$key.wav")

    fun hasAudio(key: String): Boolean = audioDir != null && audioFile(key).exists()

    /** Share of sentences read so far, the current one included. */
    fun updateProgress() {
        val count = sentenceList?.size ?: 0
        progress.value = if (count == 0) 0f else (currentSentenceIndex() + 1) * 100f / count
    }

    /** Fetches the chapter at [href] from the publication server and splits its text into sentences. */
    fun loadChapter(href: String) {
        sentenceList = null
        val address = baseUrl.trimEnd('/') + "/" + href.trimStart('/')
        chapterJob = viewModelScope.launch(Dispatchers.IO) {
            val html = try {
                URL(address).readText()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            val text = html.replace(Regex("(?s)<(head|script|style)[^>]*>.*?</\\1>"), " ")
                .replace(Regex("<[^>]+>"), "\n")
                .replace("&nbsp;", " ").replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">")
            val list = text.split(Regex("(?<=[.!?。])\\s+|\\n+"))
                .map { it.trim() }
                .filter { it.isNotEmpty() }
            withContext(Dispatchers.Main) { sentenceList = list }
        }
    }

    /**
     * Writes the audio of the sentence named by [key] (once the chapter text is loaded); [play]
     * says whether it is read as soon as it is ready.
     */
    fun requestAudio(key: String, play: Boolean) {
        shouldPlay = play
        val tts = engine ?: return
        val loading = chapterJob
        viewModelScope.launch(Dispatchers.Main) {
            loading?.join()
            val index = key.substringAfterLast('-').toIntOrNull() ?: return@launch
            val text = sentenceList?.getOrNull(index) ?: return@launch
            val file = audioFile(key)
            file.parentFile?.mkdirs()
            tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {}

                override fun onDone(utteranceId: String?) {
                    val done = utteranceId ?: return
                    viewModelScope.launch(Dispatchers.Main) { onAudioReady?.invoke(done) }
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {}
            })
            tts.synthesizeToFile(text, Bundle(), file, key)
        }
    }

    override fun onCleared() {
        engine?.shutdown()
        engine = null
        super.onCleared()
    }
}
