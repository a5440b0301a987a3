package app.subcategory

import app.databinding.TtsPanelBinding
import app.speech.TtsEventListener
import app.speech.TtsState

/** The panel's speed label: the option button shows the current TtsState name. */
val TtsPanelBinding.speedText get() = optionButton

/** The panel moved one step faster (X1 -> X2 -> X3 -> X4). */
fun TtsEventListener.onSpeedChanged() = onTtsSpeedUp()

/** The panel wrapped from X4 back to X1: step the player down to the base rate. */
fun TtsEventListener.onSpeedReset() = repeat(TtsState.values().size - 1) { onTtsSpeedDown() }
