/*
 * Shows a sort dialog that highlights the option matching the current filterKey and reversed
 * values. It then attaches a separate click listener, each given this fragment, to the six sort
 * options, the item layout and the dismiss button. The host context must implement
 * SortFilterListener, which onAttach stores. filterKey and reversed are read in onViewCreated, so
 * they must be set before the view is created for the highlight to reflect them. Afterwards the
 * contents of dataList are written to the debug log.
 */
package app.filter

import com.telvatix.elibrary.android.R

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.password.CallbackClickListener
import app.listeners2.DismissOrRegisterClickListener
import app.binding.SortFilterBinding
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.bib.BibClickListener

class SortFilterFragment : DialogFragment() {

    /**
     * Holds the binding from onCreateView until onDestroyView; onViewCreated uses it with !!, so
     * it must run inside that window.
     */
    private var binding: SortFilterBinding? = null

    var dataList: ArrayList<ContentModel>? = null
    var reversed: Boolean? = null
    var filterKey: String? = null
    
    @JvmField
    var listener: SortFilterListener? = null

    /**
     * Points at the highlighted option; left unchanged when filterKey is null or matches none of
     * the three keys.
     */
    @JvmField
    var selectedView: TextView? = null

    interface SortFilterListener {
        fun onFilterApplied(items: List<ContentModel>, filterKey: String?, reversed: Boolean?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the listener fails with a RuntimeException.
        if (context is SortFilterListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement SortFilterListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.sort_filter, container, false)
        binding = SortFilterBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.DialogAnimation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawableResource(R.drawable.bottom_sheet_rounded_bg)

        binding!!.run {
            // highlight the option matching the current sort key and direction
            when (filterKey) {
                "StartDate" -> {
                    // Only false selects the first view of the pair; true and null both fall to
                    // else. For example, "StartDate" with reversed null highlights title, and with
                    // false highlights titleAlt.
                    when (reversed) {
                        false -> {
                            selectedView = titleAlt
                            selectedView!!.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
                            selectedView!!.setTextColor(Color.BLACK)
                        }
                        else -> {
                            selectedView = title
                            selectedView!!.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
                            selectedView!!.setTextColor(Color.BLACK)
                        }
                    }
                }
                "WaitingAmount" -> {
                    // Here false highlights the non-Alt view waitingAmount, the opposite pairing
                    // to StartDate.
                    when (reversed) {
                        false -> {
                            selectedView = waitingAmount
                            selectedView!!.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
                            selectedView!!.setTextColor(Color.BLACK)
                        }
                        else -> {
                            selectedView = waitingAmountAlt
                            selectedView!!.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
                            selectedView!!.setTextColor(Color.BLACK)
                        }
                    }
                }
                "RentAmount" -> {
                    // As with StartDate, false picks the Alt view rentAmountAlt, and true or null
                    // picks rentAmount.
                    when (reversed) {
                        false -> {
                            selectedView = rentAmountAlt
                            selectedView!!.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
                            selectedView!!.setTextColor(Color.BLACK)
                        }
                        else -> {
                            selectedView = rentAmount
                            selectedView!!.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
                            selectedView!!.setTextColor(Color.BLACK)
                        }
                    }
                }
            }

            // Each option gets its own listener object built from this fragment and the current
            // binding. The integer arguments are passed unchanged to the listeners.
            titleAlt.setOnClickListener(StartDateClickListener(this@SortFilterFragment, binding!!))
            title.setOnClickListener(StartDateEnabledClickListener(this@SortFilterFragment, binding!!))
            rentAmountAlt.setOnClickListener(RentOrCategoryClickListener(0, this@SortFilterFragment, binding!!))
            rentAmount.setOnClickListener(RentTabOrCategoryClickListener(0, this@SortFilterFragment, binding!!))
            waitingAmount.setOnClickListener(WaitingTabOrCategoryClickListener(0, this@SortFilterFragment, binding!!))
            waitingAmountAlt.setOnClickListener(BibClickListener(3, this@SortFilterFragment, binding!!))
            // The item layout and dismiss button take only the fragment and an integer, not the
            // binding.
            itemLayout.setOnClickListener(CallbackClickListener(this@SortFilterFragment, 2))
            dismissButton.setOnClickListener(DismissOrRegisterClickListener(this@SortFilterFragment, 1))
            
        }

        // With dataList null no item is logged, and the size line logs null.
        dataList?.forEach {
            Log.d("checkContentModel-01","data: $it")
        }
        Log.d("checkContentModel-02","data size: ${dataList?.size}")
    }
}
