package app.speech

/**
 * Read-aloud speed steps; the name is the label the panel shows, the ordinal + 1 the rate.
 */
enum class TtsState {
    X1,
    X2,
    X3,
    X4;

    val rate: Float get() = (ordinal + 1).toFloat()
}
