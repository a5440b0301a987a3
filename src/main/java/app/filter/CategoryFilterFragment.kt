/*
 * Shows a dialog of thirty category labels and highlights the one whose text equals selectedKey.
 * Each label gets a click listener that receives the fragment, the view, the id list and the
 * label's index. The host context must implement CategoryFilterListener, which onAttach stores in
 * listener. The binding exists only between onCreateView and onDestroyView, and onViewCreated
 * relies on it being set.
 */
package app.filter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.content.list.CategoryItemClickListener
import app.filter.databinding.CategoryFilterBinding
import com.telvatix.elibrary.android.R

class CategoryFilterFragment : DialogFragment() {

    /**
     * Non-null only while the view exists; it is cleared in onDestroyView, so using it with !!
     * outside that window throws.
     */
    private var binding: CategoryFilterBinding? = null
    var selectedKey: String? = null

    @JvmField
    var listener: CategoryFilterListener? = null

    /**
     * Set in onViewCreated to the label that matched selectedKey; left unchanged when no label
     * matches.
     */
    var selectedView: TextView? = null

    interface CategoryFilterListener {
        fun onCategorySelected(categoryId: Int?, categoryName: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the listener fails with a RuntimeException.
        if (context is CategoryFilterListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement CategoryFilterListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.category_filter, container, false)
        binding = CategoryFilterBinding.bind(view)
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
            val views = listOf(
                item1, item2, item3, item4, item5, item6, item7, item8, item9, item10,
                item11, item12, item13, item14, item15, item16, item17, item18, item19, item20,
                item21, item22, item23, item24, item25, item26, item27, item28, item29, item30,
            )
            // category ids, in the same order as the item views
            val ids = listOf(
                1, 4, 9, 12, 59, 64, 67, 73, 76, 88,
                2, 5, 10, 19, 61, 65, 68, 74, 78, 101,
                3, 7, 11, 49, 62, 66, 69, 75, 82, 112,
            )
            views
                .forEachIndexed { index, view ->

                    view.run {
                        // Compares the visible label text with selectedKey by equality. If several
                        // labels match, each is highlighted and selectedView keeps the last one.
                        when (text) {
                            selectedKey -> {
                                selectedView = view
                                view.setBackgroundResource(R.drawable.radius_all)
                                selectedView?.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
                                selectedView?.setTextColor(Color.BLACK)
                            }
                        }
                    }
                    // The index is the only link between a view and its id: item11 sits at index
                    // 10, which selects id 2. Adding a view therefore means adding its id at the
                    // same position.
                    view.setOnClickListener(CategoryItemClickListener(this@CategoryFilterFragment, view, ids, index))
                }

            clearSearch.setOnClickListener(ClearSearchClickListener(this@CategoryFilterFragment))
            dismissButton.setOnClickListener(DismissClickListener(this@CategoryFilterFragment))
        }
    }
}
