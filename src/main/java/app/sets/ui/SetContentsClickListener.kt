package app.sets.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.SetContentsItemBinding

/**
 * A set content row: a tap runs the row's open action, made at bind time for the item then shown.
 * A tap while the row is being removed (no adapter position) is ignored.
 */
class SetContentsClickListener(
    private val binding: SetContentsItemBinding,
    private val holder: RecyclerView.ViewHolder,
    private val openAction: () -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return
        openAction()
    }
}
