/*
 * Observer callback that applies an incoming value to one of three screens picked by kind,
 * following the class doc. The value must have the type that branch casts to, or the cast throws.
 */
package app.epub

import com.telvatix.elibrary.android.R

import app.home2.HomeFragment
import app.library.viewmodel.LibraryHomeFragment
import app.ui.showToast
import com.telvatix.components.android.model.ContentModel
import com.telvatix.utilities.android.models.ResponseModel
import com.melnetec.ebookreader.epub.EpubActivity

/**
 * kind picks the target: 0 is an EpubActivity bookmark delete, 1 a HomeFragment content result,
 * and anything else a LibraryHomeFragment refresh flag.
 */
class ResultHandler(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
    0 -> {
        // Null is ignored. True shows the removed toast and false shows "Failed". Both then set
        // deleteEvent to null so the event is consumed.
        it?.let {
                val it = it as Boolean
                val epubActivity = target as EpubActivity
                if (it) {
        epubActivity.showToast(epubActivity.getString(R.string.bookmark_removed))
        epubActivity.epubBookmarkVm.deleteEvent.value = null
        return@let
    }
                if (it) throw NoWhenBranchMatchedException()
                epubActivity.showToast("Failed")
                epubActivity.epubBookmarkVm.deleteEvent.value = null
                return@let
            }
    }
    1 -> {
        // A null value or null data sets currentContent to null. Data that is not a ContentModel
        // throws ClassCastException.
        val contentResult = (it as ResponseModel<*>?)?.data as ContentModel?
        target as HomeFragment
        target.currentContent = contentResult
    }
    else -> {
        // A null value or a null binding makes the !! throw.
        val isRefreshing = it as Boolean?
        val binding = (target as LibraryHomeFragment).binding
        binding!!
        binding.refreshLayout.isRefreshing = isRefreshing!!
    }
}
    }
}
