/*
 * Hands ViewModelProvider a new NoticeViewModel for whatever class is requested, which is why the
 * cast is unchecked.
 */
package notice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NoticeViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NoticeViewModel() as T
    }
}
