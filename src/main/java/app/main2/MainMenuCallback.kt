/*
 * Handles bottom navigation selections for MainActivity. It first marks the tutorial as shown, in
 * both the activity's view model and lifetime preferences, then builds the fragment for the chosen
 * item, with HomeFragment for any unknown id. That fragment replaces the main container only when
 * the id differs from the activity's selectedMenuId, which is then updated.
 */
package app.main2

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import app.files.UserSessionPrefs
import app.home2.HomeFragment
import app.library.viewmodel.LibraryTabsFragment
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.bib.BibLibraryFragment
import com.telvatix.elibrary.android.features.library.client.ClientStoreTabFragment
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.search.SearchFragment
import com.telvatix.elibrary.android.custom.BottomNavViewDayNight
import settings.SettingsFragment

class MainMenuCallback(private val navigationView: BottomNavViewDayNight) :
    MenuBuilder.Callback {
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // Outside the main screen there is no activity to reach, so nothing is recorded and no
        // navigation happens.
        val activity = navigationView.context as? MainActivity ?: return false
        val tutorialShown = activity.mainVm.tutorialShown
        // Only a false value triggers the write; null or true leaves both the view model and the
        // stored flag as they are.
        if (tutorialShown.value == false) {
            tutorialShown.value = true
            UserSessionPrefs.lifeTimePrefs.edit().putBoolean("pref_tutorial2", true).apply()
        }
        // The fragment is built before the same-tab check, so reselecting creates an instance that
        // is then dropped.
        val fragment: Fragment = when (item.itemId) {
            R.id.nav_bib -> BibLibraryFragment.newInstance()
            R.id.nav_library -> LibraryTabsFragment.newInstance()
            R.id.nav_client_store -> ClientStoreTabFragment.newInstance()
            R.id.nav_search -> SearchFragment.newInstance()
            // Settings opens with no library branch and QR check-in off.
            R.id.nav_settings -> SettingsFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_library_branch_uid", null)
                    putBoolean("arg_library_check_in_qrcode", false)
                }
            }
            else -> HomeFragment()
        }
        // Selecting the tab that is already shown does not navigate again
        if (item.itemId == activity.selectedMenuId) {
            return true
        }
        activity.selectedMenuId = item.itemId
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).commit()
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {}
}
