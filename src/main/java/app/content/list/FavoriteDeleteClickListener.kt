package app.content.list

import android.view.View
import android.widget.ToggleButton

/**
 * The row's delete button clears its favourite toggle, whose change listener then removes the
 * favourite. A row without the toggle ignores the click.
 */
class FavoriteDeleteClickListener(private val toggle: ToggleButton?) : View.OnClickListener {
    override fun onClick(view: View) {
        toggle?.isChecked = false
    }
}
