/*
 * Bundles several callbacks into one function object, where kind decides how payload and input are
 * cast and used. Kind 0 pushes a loaded list into a ContentFragment's adapter, 1 runs a
 * DialogAction on a dialog click, 2 tests whether a License's id equals the payload string, and
 * any other kind reacts to changed flags for a TtsAudioPlayer.
 */
package app.kiosk.content

import android.content.DialogInterface
import app.speech.TtsAudioPlayer
import navigation.DialogAction
import com.telvatix.components.android.model.ContentModel
import app.license2.License

class ActionHandler(
    val payload: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? =
        when (kind) {
            0 -> {
                // A null list leaves the adapter unchanged but still stops the refresh spinner;
                // binding!! throws if the view has been destroyed.
                val list = input as List<ContentModel>?
                val self = payload as ContentFragment
                list?.let { self.adapter?.updateData(it) }
                self.binding!!.swipeRefresh.isRefreshing = false
                Unit
            }
            1 -> {
                input as DialogInterface
                val self = payload as DialogAction
                self.invoke()
                Unit
            }
            2 -> {
                (input as License).licenseId == payload as String
            }
            else -> {
                // Only entries set to true are kept, and an empty result is treated like null, so
                // a map holding only false values does nothing.
                val rawMap = input as Map<String, Boolean>?

                val filteredMap = rawMap?.filterTo(LinkedHashMap()) { it.value }
                    ?.takeUnless { it.isEmpty() }

                if (filteredMap != null) {
                    val output = payload as TtsAudioPlayer
                    // Restarts playback only if it is running and one of the keys is a setting key. Options
                    // are reapplied either way.
                    if (filteredMap.keys.any { it in output.ttsVm.settingKeys }) {
                        if (output.ttsVm.isPlaying.value == true) {
                            output.play()
                        }
                    }
                    output.ttsVm.applyOptions(output.ttsVm.currentOptions())
                }
                Unit
            }
        }

}
