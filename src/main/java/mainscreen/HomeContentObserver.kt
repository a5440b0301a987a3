package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Shelf contents: once loaded, a pending add-book refresh is done.
 */
class HomeContentObserver(private val activity: MainActivity, private val variant: Int) : (Any?) -> Unit {
    override fun invoke(contents: Any?) {
        if (contents != null) activity.refreshAfterAddBook()
    }
}
