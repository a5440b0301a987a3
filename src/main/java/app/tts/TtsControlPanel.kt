package app.tts

/** The read-aloud panel, under the name its speed button's listener uses. */
typealias TtsControlPanel = app.speech.TtsDialogFragment
