/*
 * Shows the notices held by the activity's NoticeViewModel in a plain ListView inside the sheet,
 * and rebuilds every row each time the notices LiveData changes.
 */
package notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The member's notices as a bottom sheet, one line each: what is waiting and how many.
 */
class NoticeSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is scoped to the activity, not the sheet, so the sheet reads whatever
        // notices were set on the activity's instance.
        val viewModel = ViewModelProvider(requireActivity(), NoticeViewModelFactory())[NoticeViewModel::class.java]
        val list = ListView(requireContext())
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, ArrayList())
        list.adapter = adapter
        viewModel.notices.observe(viewLifecycleOwner) { notices ->
            adapter.clear()
            // A null list empties the rows, and a missing type or amount shows as "-" or 0; for
            // example, type "loan" with no amount becomes "loan: 0".
            adapter.addAll((notices ?: emptyList()).map { "${it.type ?: "-"}: ${it.amount ?: 0}" })
            adapter.notifyDataSetChanged()
        }
        return list
    }
}
