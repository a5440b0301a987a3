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

    /** Moves reading to [percent] (0 to 100) of the chapter. */
    fun onTtsSeek(percent: Int)
}
