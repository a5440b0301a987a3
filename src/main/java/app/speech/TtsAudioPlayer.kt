package app.speech

/** The reader's read-aloud player is [tts.TtsSpeaker]; callers name it TtsAudioPlayer. */
typealias TtsAudioPlayer = tts.TtsSpeaker
