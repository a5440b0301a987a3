package app.contact

import android.view.View
import app.dialog3.InjectTokenSheet

/**
 * Click on the contact screen's version row: opens the hidden sheet for entering a token, which
 * hands the entry back to the contact screen.
 */
class VersionClickListener(private val adapter: ContactAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        InjectTokenSheet().show(adapter.activity.supportFragmentManager, "inject-token")
    }
}
