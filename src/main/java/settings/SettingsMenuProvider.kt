package settings

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider

/** The settings tab adds no menu items; the toolbar's up button asks the host to go back. */
class SettingsMenuProvider(private val fragment: SettingsFragment) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            fragment.listener?.onBackRequested()
            return true
        }
        return false
    }
}
