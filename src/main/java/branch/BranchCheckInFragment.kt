package branch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.LibraryBranchAroundResponseModel
import app.files.UserSessionPrefs

/**
 * The check-in screen: the branches around the member (from the activity's BranchViewModel).
 * Picking a branch of the current library checks in there; a branch of another library is
 * handed to the host, which offers to switch library. Arguments: "arg_library_branch_uid" (a
 * branch to check in at straight away) and "arg_library_check_in_qrcode".
 */
class BranchCheckInFragment : Fragment() {

    interface Listener {
        /**
         * The check-in screen is done: dismissOnly closes it; otherwise clientPrefix names the
         * library of the chosen branch.
         */
        fun onCheckInFinished(clientPrefix: String?, branchUid: String?, dismissOnly: Boolean)
    }

    private var shown: List<LibraryBranchAroundResponseModel.Data.Branches> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val viewModel = ViewModelProvider(requireActivity())[BranchViewModel::class.java]
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val close = Button(context)
        close.setText(R.string.negative_text)
        close.setOnClickListener { (activity as? Listener)?.onCheckInFinished(null, null, true) }
        root.addView(close)
        val list = ListView(context)
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ArrayList())
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            shown.getOrNull(position)?.let { pick(viewModel, it) }
        }
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        viewModel.branches.observe(viewLifecycleOwner) { branches ->
            shown = branches ?: emptyList()
            adapter.clear()
            adapter.addAll(shown.map { branch ->
                val distance = branch.distance
                if (distance != null) "${branch.name ?: "-"} (${distance})" else branch.name ?: "-"
            })
            adapter.notifyDataSetChanged()
        }
        val location = (activity as? MainActivity)?.location
        viewModel.loadBranches(location?.latitude, location?.longitude)
        val branchUid = arguments?.getString("arg_library_branch_uid")
        if (!branchUid.isNullOrEmpty()) {
            viewModel.checkIn(branchUid, location?.latitude, location?.longitude)
        }
        return root
    }

    private fun pick(viewModel: BranchViewModel, branch: LibraryBranchAroundResponseModel.Data.Branches) {
        val branchUid = branch.branchUID ?: return
        val clientUid = branch.clientUID
        if (clientUid != null && clientUid != UserSessionPrefs.userId) {
            (activity as? Listener)?.onCheckInFinished(clientUid, branchUid, false)
            return
        }
        val location = (activity as? MainActivity)?.location
        viewModel.checkIn(branchUid, location?.latitude, location?.longitude)
    }
}
