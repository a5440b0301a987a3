/*
 * Shows a fully expanded bottom sheet listing the player's resolution labels through
 * StreamSettingsAdapter. The player must be set before the view is created; with no player or no
 * labels the list holds only "Auto". Dismissal restores the host activity's system bar flags.
 */
package app.streamsettings

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melnetec.mediaplayer.stream.StreamPlayer
import app.ui.bindings.RecyclerBinding
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList
import java.util.Collections

class StreamSettingsDialog : BottomSheetDialogFragment() {
    var binding: RecyclerBinding? = null
    var player: StreamPlayer? = null
    var qualities: ArrayList<String>? = null
    lateinit var streamSettingsAdapter: StreamSettingsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = RecyclerBinding.inflate(inflater, container)
        this.binding = binding
        return binding.entries as View
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        requireActivity().run {
            (this as? AppCompatActivity)?.also {
                // In landscape, the status and navigation bars are hidden again after the sheet
                // closes; in portrait, all flags are cleared so the bars show. This only applies
                // when the host activity is an AppCompatActivity.
                val uiVisibility = if (it.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY else 0
                it.window.decorView.systemUiVisibility = uiVisibility
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (requireView().parent as View).run {
            BottomSheetBehavior.from(this).run {
                state = BottomSheetBehavior.STATE_EXPANDED
                // Running in onStart, once the sheet container exists, opens it at full height; a
                // peek height of 0 removes the partial peek position.
                peekHeight = 0
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        qualities?.clear()
        qualities = player?.resolutionLabels?.let {
            // Lists with more than one label are reversed, for example [360p, 720p, 1080p] becomes
            // [1080p, 720p, 360p]; zero or one label is kept as is. The new ArrayList is a copy,
            // so the adapter does not share the player's list.
            if (it.size <= 1) it.toList() else it.toMutableList().also { list ->
                Collections.reverse(list)
            }
        }?.let(::ArrayList)
        // A null player, null labels or an empty list all end as a single "Auto", matching the
        // adapter's default so that row is checked.
        if (qualities == null || qualities!!.isEmpty()) {
            qualities = arrayListOf("Auto")
        }
        streamSettingsAdapter = StreamSettingsAdapter(qualities!!, this)
        (binding!!.cachedEntries as RecyclerView).run {
            adapter = streamSettingsAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }
}
