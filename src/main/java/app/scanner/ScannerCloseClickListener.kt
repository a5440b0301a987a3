package app.scanner

import android.view.View
import app.home2.HomeFragment

/** Click handler that HomeFragment sets on its search bar's back button with case 3: the search is closed. */
class ScannerCloseClickListener(private val target: Any, private val case: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (case == 3) (target as HomeFragment).resetSearch()
    }
}
