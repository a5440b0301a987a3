/*
 * Bottom sheet popup that lists reading goal presets. The dialog gets a transparent window and a
 * show listener that sizes the sheet, and the view binding is made in onCreateView. onViewCreated
 * relies on that binding: it reads presets from the arguments, wires the adapter and attaches the
 * title and count click handlers.
 */
package app.reading3

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerHeaderBinding
import myqrcode.listeners.ActionClickListener
import app.ui.getParcelableArrayListCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.response.ReadingGoalPresetResponseModel

class ReadingGoalPopupDialog : BottomSheetDialogFragment() {

    @JvmField
    var presets: List<ReadingGoalPresetResponseModel.ReadingGoalPreset> = emptyList()
    @JvmField
    var selectedIndex = 0
    lateinit var viewModel: StatisticsViewModel
    lateinit var popupAdapter: PresetAdapter
    /**
     * Set in onCreateView; the non-null assertions in onViewCreated depend on that call coming
     * first.
     */
    var binding: RecyclerHeaderBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetExpandListener(this))
        dialog.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.recycler_header, container, false)
        binding = RecyclerHeaderBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the argument the current list, empty by default, is kept.
        presets = arguments?.getParcelableArrayListCompat("reading-goal-preset", ReadingGoalPresetResponseModel.ReadingGoalPreset::class.java) ?: presets
        // Scoped to the activity, so fragments of the same activity get the same
        // StatisticsViewModel instance.
        viewModel = ViewModelProvider(requireActivity(), LicenseViewModelFactory())[StatisticsViewModel::class.java]
        // The adapter holds this list reference, so reassigning presets later does not change the
        // rows shown.
        popupAdapter = PresetAdapter(presets, this)
        binding!!.listView.adapter = popupAdapter
        binding!!.listView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.titleText.setOnClickListener(DismissClickListener(this))
        binding!!.countText.setOnClickListener(ActionClickListener(this, 1))
    }
}
