/*
 * Shows stream quality and speed settings in a bottom sheet. onCreateView inflates the binding.
 * onViewCreated reads the saved quality and speed from the preferences file named by
 * StreamViewPrefs and fills a two-row StreamMenuAdapter. onStart opens the sheet fully expanded
 * and, in landscape, lays out the host window without limits. onDismiss resets the host's system
 * UI: immersive full screen in landscape, visible in portrait.
 */
package stream.settings

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.RecyclerBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R
import com.melnetec.mediaplayer.stream.StreamPlayer

class StreamSettingsSheet : BottomSheetDialogFragment() {
    lateinit var streamSettingsAdapter: StreamMenuAdapter
    /**
     * This is set in onCreateView, and later uses assert it with !!, so they must run after the
     * view exists.
     */
    var binding: RecyclerBinding? = null
    var streamSource: StreamPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RecyclerBinding.inflate(inflater, container)
        return binding!!.entries as View
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (requireActivity() as? AppCompatActivity)?.run {
            val flag = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
            } else {
                View.SYSTEM_UI_FLAG_VISIBLE
            }
            window.decorView.systemUiVisibility = flag
        }
    }

    override fun onStart() {
        super.onStart()
        // The fragment's view sits inside the dialog's bottom-sheet container, whose behavior is
        // taken here. requireView throws if no view exists yet.
        val bottomSheet = requireView().parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With a peek height of 0, a collapsed sheet shows nothing, so the sheet is either fully
        // open or hidden.
        behavior.peekHeight = 0

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (requireActivity() as? AppCompatActivity)?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both arrays are read at indexes 0 and 1, so each needs at least two entries.
        val labels = resources.getStringArray(R.array.array_stream_settings)
        val entries = resources.getStringArray(R.array.array_stream_settings_entry)

        val qualityContext = requireContext()
        val qualityPrefName = StreamViewPrefs.preferenceName()
        // The default stays if the stored value is null or if reading preferences throws; a thrown
        // error is only printed.
        var _quality = "Auto"
        try {
            val string = qualityContext.getSharedPreferences(qualityPrefName, Context.MODE_PRIVATE)
                    .getString(StreamViewPrefs.PREF_STREAM_QUALITY, "Auto")
            if (string != null) {
                _quality = string
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        val speedContext = requireContext()
        val speedPrefName = StreamViewPrefs.preferenceName()
        // Speed uses the same pattern, with Normal as the default.
        var _speed = "Normal"
        try {
            val string = speedContext.getSharedPreferences(speedPrefName, Context.MODE_PRIVATE)
                    .getString(StreamViewPrefs.PREF_STREAM_SPEED, "Normal")
            if (string != null) {
                _speed = string
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Row order is fixed, quality first and then speed, and each row shows its stored value as
        // its active text.
        streamSettingsAdapter = StreamMenuAdapter(
                listOf(
                        StreamMenu(
                                icon = R.drawable.ic_stream_quality,
                                label = Pair(labels[0], entries[0]),
                                active = _quality
                        ),
                        StreamMenu(
                                icon = R.drawable.ic_stream_speed,
                                label = Pair(labels[1], entries[1]),
                                active = _speed
                        )
                ).toMutableList(),
                this
        )
        (binding!!.cachedEntries as RecyclerView).adapter = streamSettingsAdapter
        (binding!!.cachedEntries as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
    }
}
