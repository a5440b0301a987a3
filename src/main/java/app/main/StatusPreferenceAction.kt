/*
 * Applies the string value by index. Index 0 starts a registered-clients lookup on MainActivity
 * with value as the client prefix, and ClientRegisterResponseHandler handles the answer. Any other
 * index treats value as a stream quality and stores it from a StreamSettingsDialog.
 */
package app.main

import android.content.Context
import android.view.View
import stream.settings.StreamViewPrefs
import app.streamsettings.StreamSettingsDialog
import com.telvatix.elibrary.android.features.main.MainActivity
import session.prefs.SessionPrefs

class StatusPreferenceAction(private val value: String, private val index: Int, private val target: Any) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                val activity = target as MainActivity
                val libraryBranchUid = activity.libraryBranchUid
                val isCheckIn = activity.checkInRequested
                when {
                    // Anonymous and guest sessions skip the lookup entirely.
                    SessionPrefs.isAnonymousUser() || SessionPrefs.isGuest() -> Unit
                    else -> {
                        activity.binding.loadingBookmark.visibility = View.VISIBLE
                        activity.mainVm.getRegisteredClients(ClientRegisterResponseHandler(activity, isCheckIn, value, libraryBranchUid))
                    }
                }
            }

            else -> {
                val dialog = target as StreamSettingsDialog
                dialog.streamSettingsAdapter.notifyDataSetChanged()
                val context = dialog.requireContext()
                val prefix = StreamViewPrefs.prefix
                // When StreamViewPrefs.prefix is set, the preferences file name gets that prefix
                // plus a dash, so each prefix keeps its own quality setting. The apply call writes
                // asynchronously.
                context.getSharedPreferences(
                    if (prefix == null) "stream-view-settings-preference" else prefix + "-stream-view-settings-preference",
                    Context.MODE_PRIVATE
                ).edit().putString("pref_stream_view-quality", value).apply()
            }
        }
    }
}
