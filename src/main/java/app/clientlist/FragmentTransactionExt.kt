package app.clientlist

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.telvatix.elibrary.android.R

/**
 * Shows [fragment] in the sheet's message area ([containerId]), sliding in like a drawer opening
 * and replacing whatever message was there.
 */
fun FragmentTransaction.addDrawerOpenFragment(fragment: Fragment, @IdRes containerId: Int = R.id.messageLayout): FragmentTransaction {
    setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_out)
    return replace(containerId, fragment)
}
