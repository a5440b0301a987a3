package fragmentstate

import androidx.fragment.app.Fragment

/**
 * True when the fragment is attached and not being removed, so its views and dialogs can be used.
 */
fun isFragmentActive(fragment: Fragment?): Boolean =
    fragment != null && fragment.isAdded && !fragment.isRemoving && !fragment.isDetached
