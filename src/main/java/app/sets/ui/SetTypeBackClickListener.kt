package app.sets.ui

import android.view.View
import app.home2.HomeFragment

/**
 * Click handler that HomeFragment sets on its search icon with case 3: the search bar takes the header's
 * place and gets the focus (HomeFragment.resetSearch does the reverse).
 */
class SetTypeBackClickListener(private val target: Any, private val case: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (case == 3) {
            val binding = (target as HomeFragment).binding ?: return
            binding.headerLayout.visibility = View.GONE
            binding.searchBar.visibility = View.VISIBLE
            binding.searchInput.requestFocus()
        }
    }
}
