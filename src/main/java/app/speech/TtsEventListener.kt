package app.speech

/**
 * What the read-aloud panel asks of the reader that hosts it (the EPUB reader implements it).
 */
interface TtsEventListener {
    /** Opens the read-aloud panel. */
    fun onOpenTts()

    /** The panel closed: speech stops and the session is cleared. */
    fun onTtsClose()

    /** Starts or resumes reading aloud. */
    fun onTtsPlay()

    /** Pauses reading aloud. */
    fun onTtsPause()

    fun onTtsPreviousChapter()

    fun onTtsNextChapter()

    /** One step faster (wraps at 4x). */
    fun onTtsSpeedUp()

    /** One step slower. */
    fun onTtsSpeedDown()

    /** The panel's play/pause button asked to play. */
    fun onPlaySpeech() = onTtsPlay()

    /** The panel's play/pause button asked to pause. */
    fun onPauseSpeech() = onTtsPause()

    /** The panel's stop button: reading aloud ends. */
    fun onStopSpeech() = onTtsClose()

    /** The panel's stop button, as its click listener names it. */
    fun onStopClicked() = onTtsClose()

    /** The speed button stepped up to the next speed. */
    fun onSpeedChanged() = onTtsSpeedUp()

    /** The speed button wrapped back to normal speed. */
    fun onSpeedReset() = repeat(TtsState.values().size - 1) { onTtsSpeedDown() }

    /** Moves reading to [percent] (0 to 100) of the chapter. */
    fun onTtsSeek(percent: Int)
}
