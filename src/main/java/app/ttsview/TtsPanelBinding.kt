package app.ttsview

/** The read-aloud panel's views, under the name its speed button's listener uses. */
typealias TtsPanelBinding = app.databinding.TtsPanelBinding
