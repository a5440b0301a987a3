package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * The library's branches: hides the loading indicator once they are in.
 */
class BranchListObserver(private val activity: MainActivity) : (List<*>?) -> Unit {
    override fun invoke(branches: List<*>?) {
        activity.hideLoading()
    }
}
