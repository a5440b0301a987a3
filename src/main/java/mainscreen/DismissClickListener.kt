/*
 * A click listener holding one dialog; any click, even with a null view, dismisses it.
 */
package mainscreen

import android.app.Dialog
import android.view.View
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Closes the dialog it belongs to.
 */
class DismissClickListener(private val dialog: Dialog, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
