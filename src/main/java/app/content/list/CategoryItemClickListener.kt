package app.content.list

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.filter.CategoryFilterFragment
import com.telvatix.elibrary.android.R

/**
 * A tap on one category of the category filter sheet. The previously selected choice gets its
 * unselected look back, this one is highlighted and remembered, and the host gets the category id
 * at [index] of [ids] together with the shown name.
 */
class CategoryItemClickListener(
    private val fragment: CategoryFilterFragment,
    private val view: TextView,
    private val ids: List<Int>,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.selectedView?.let {
            it.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#272727"))
            it.setTextColor(Color.parseColor("#E3E3E3"))
        }
        view.setBackgroundResource(R.drawable.radius_all)
        view.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E3E3E3"))
        view.setTextColor(Color.BLACK)
        fragment.selectedView = view
        fragment.selectedKey = view.text.toString()
        fragment.listener?.onCategorySelected(ids[index], fragment.selectedKey)
    }
}
