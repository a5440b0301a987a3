package mainscreen

import com.telvatix.elibrary.android.R
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.files.UserSessionPrefs
import app.home2.HomeFragment
import app.library.viewmodel.LibraryTabsFragment
import com.google.android.material.navigation.NavigationBarView
import com.telvatix.elibrary.android.features.bib.BibLibraryFragment
import com.telvatix.elibrary.android.features.library.client.ClientStoreTabFragment
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.search.SearchFragment
import settings.SettingsFragment

/**
 * The bottom navigation's tab handler: shows the fragment of the selected tab in the main
 * container (ids as in the main menus; the same choice as app.main2.MainMenuCallback).
 */
class NavItemSelectedListener(private val activity: MainActivity) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The first tab change marks the navigation tutorial as seen.
        val tutorialShown = activity.mainVm.tutorialShown
        if (tutorialShown.value == false) {
            tutorialShown.value = true
            UserSessionPrefs.lifeTimePrefs.edit().putBoolean("pref_tutorial2", true).apply()
        }
        // Selecting the tab that is already shown does not navigate again.
        if (item.itemId == activity.selectedMenuId) {
            return true
        }
        val fragment: Fragment = when (item.itemId) {
            R.id.nav_bib -> BibLibraryFragment.newInstance()
            R.id.nav_library -> LibraryTabsFragment.newInstance()
            R.id.nav_client_store -> ClientStoreTabFragment.newInstance()
            R.id.nav_search -> SearchFragment.newInstance()
            R.id.nav_settings -> SettingsFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_library_branch_uid", null)
                    putBoolean("arg_library_check_in_qrcode", false)
                }
            }
            else -> HomeFragment()
        }
        activity.selectedMenuId = item.itemId
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, fragment)
            .commit()
        return true
    }
}
