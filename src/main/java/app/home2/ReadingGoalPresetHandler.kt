/*
 * Opens the fragment's reading goal dialog only when status and isSync are both true and data and
 * presets are present. A false or missing status shows the response message if there is one; a
 * null response, or a successful one without sync or presets, is ignored.
 */
package app.home2

import app.ui.showMessage
import com.telvatix.elibrary.android.model.response.ReadingGoalPresetResponseModel

class ReadingGoalPresetHandler(
    private val fragment: HomeFragment,
) : (ReadingGoalPresetResponseModel?) -> Unit {

    override fun invoke(response: ReadingGoalPresetResponseModel?) {
        if (response != null) {
            val status = response.status ?: false
            if (status) {
                val isSync = response.isSync ?: false
                if (isSync) {
                    val data = response.data
                    if (data != null) {
                        val presets = data!!.readingGoalPreset
                        if (presets != null) {
                            fragment.showReadingGoalDialog(
                                ArrayList(presets.filterNotNull()),
                            )
                        }
                    }
                }
            } else {
                val message = response.message
                if (message != null) {
                    fragment.showMessage(message)
                }
            }
        }
    }
}
