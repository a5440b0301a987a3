/*
 * Splits a member shelf into five categories (ebook, magazine, newspaper, video and podcast). For
 * each one that is present with a non-empty contents list, it launches an IO coroutine on the
 * MainViewModel's scope to persist the licenses. Each category's totalTime, defaulting to 0, goes
 * along with it. Ebook and video hand it to storeBookLicensesCoroutine and storeVideoLicenses.
 * Magazine, newspaper and podcast each write it to a different view-model field on Main before
 * calling persistMemberBooks. store() only starts these coroutines and returns without waiting for
 * them.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.activity.persistMemberBooks
import com.telvatix.elibrary.android.model.LicenseModel
import com.telvatix.elibrary.android.model.response.ContentMemberShelf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class StoreLicenseEntities(
    private val shelf: ContentMemberShelf,
    private val viewModel: MainViewModel
) {
    /**
     * The outer try covers only building the lists and launching. Exceptions thrown later inside
     * the launched coroutines are not caught by it.
     */
    fun store() = try {
        shelf.ebook?.let { member ->
            val list = arrayListOf<LicenseModel?>().apply {
                // A null contents list leaves the copy empty, so the isNotEmpty check skips
                // launching for this category.
                member.contents?.let { addAll(it) }
            }
            // A missing totalTime becomes 0L. For example, an ebook shelf with contents but no
            // totalTime still passes 0 to storeBookLicensesCoroutine.
            val update = member.totalTime ?: 0L
            if (list.isNotEmpty()) viewModel.viewModelScope.launch(Dispatchers.IO) {
                storeBookLicensesCoroutine(viewModel, list, update)
            }
        }
        shelf.magazine?.let { member ->
            val list = arrayListOf<LicenseModel?>().apply {
                member.contents?.let { addAll(it) }
            }
            val update = member.totalTime ?: 0L
            if (list.isNotEmpty()) viewModel.viewModelScope.launch(Dispatchers.IO) {
                try {
                    // The view-model field is set on Main before persisting starts, so it keeps
                    // the new time even if persistMemberBooks then throws.
                    withContext(Dispatchers.Main) {
                        viewModel.lastUpdateTime.value = update
                    }
                    persistMemberBooks(viewModel.repository, list)
                } catch (ignored: Throwable) {
                    // Failures from the update or from persisting are printed and swallowed, so
                    // this coroutine ends quietly instead of passing the exception to the scope.
                    ignored.printStackTrace()
                }
            }
        }
        shelf.newspaper?.let { member ->
            val list = arrayListOf<LicenseModel?>().apply {
                member.contents?.let { addAll(it) }
            }
            val update = member.totalTime ?: 0L
            if (list.isNotEmpty()) viewModel.viewModelScope.launch(Dispatchers.IO) {
                try {
                    withContext(Dispatchers.Main) {
                        // The newspaper totalTime goes to expiryTime, not lastUpdateTime.
                        viewModel.expiryTime.value = update
                    }
                    persistMemberBooks(viewModel.repository, list)
                } catch (ignored: Throwable) {
                    ignored.printStackTrace()
                }
            }
        }
        shelf.video?.let { member ->
            val list = arrayListOf<LicenseModel?>().apply {
                member.contents?.let { addAll(it) }
            }
            val update = member.totalTime ?: 0L
            if (list.isNotEmpty()) viewModel.viewModelScope.launch(Dispatchers.IO) {
                // Video has no local try here, unlike magazine, newspaper and podcast.
                storeVideoLicenses(viewModel, list, update)
            }
        }
        shelf.podcast?.let { member ->
            val list = arrayListOf<LicenseModel?>().apply {
                member.contents?.let { addAll(it) }
            }
            val update = member.totalTime ?: 0L
            if (list.isNotEmpty()) viewModel.viewModelScope.launch(Dispatchers.IO) {
                try {
                    withContext(Dispatchers.Main) {
                        // The podcast totalTime goes to deadlineTime.
                        viewModel.deadlineTime.value = update
                    }
                    persistMemberBooks(viewModel.repository, list)
                } catch (ignored: Throwable) {
                    ignored.printStackTrace()
                }
            }
        }
    } catch (ignored: Throwable) {
        ignored.printStackTrace()
    }
}
