/*
 * A bottom sheet that lists the entries of the speed_options string array in a RecyclerView. It
 * exposes speedOptions and its adapter to SpeedChangeAction and StreamSettingsAdapter. The sheet
 * opens fully expanded with no peek height, and on dismissal it resets the host activity's system
 * UI flags according to orientation.
 */
package streamsettings

import com.telvatix.elibrary.android.R

import android.content.DialogInterface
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
import android.content.res.Configuration

class StreamSettingsSheet : BottomSheetDialogFragment() {

    var binding: RecyclerBinding? = null
    /**
     * Initialized in onViewCreated; SpeedChangeAction calls notifyDataSetChanged on it, so running
     * that action before the view is created throws.
     */
    lateinit var streamSettingsAdapter : StreamSettingsAdapter
    var player : StreamPlayer? = null
    /**
     * Lazy because resources need an attached context; the first read happens in onViewCreated.
     */
    val speedOptions by lazy { resources.getStringArray(R.array.speed_options).toList() }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerBinding.inflate(inflater,container)
        return binding!!.entries as View
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        (requireActivity() as? AppCompatActivity)?.apply {
            // Only when the host is an AppCompatActivity: landscape restores sticky immersive fullscreen, any other
            // orientation shows the system bars again.
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                window.decorView.systemUiVisibility =(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            else
                window.decorView.systemUiVisibility =  View.SYSTEM_UI_FLAG_VISIBLE

        }
    }

    override fun onStart() {
        super.onStart()
        // BottomSheetBehavior.from is applied to the parent of this fragment's view, and the state
        // is forced to expanded each time the sheet starts. A peek height of 0 means a collapsed
        // sheet shows nothing.
        BottomSheetBehavior.from(requireView().parent as View).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            peekHeight = 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created only once the view exists, and this line is also the first read
        // of speedOptions.
        streamSettingsAdapter = StreamSettingsAdapter(speedOptions,this)
        (binding!!.cachedEntries as RecyclerView).adapter = streamSettingsAdapter
        (binding!!.cachedEntries as RecyclerView).layoutManager = LinearLayoutManager(requireContext())

    }


}
