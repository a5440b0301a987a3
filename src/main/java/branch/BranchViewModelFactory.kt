/*
 * Lets ViewModelProvider build a BranchViewModel with its branch limit, which the default factory
 * cannot pass.
 */
package branch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the BranchViewModel with its branch limit.
 */
class BranchViewModelFactory(private val branchLimit: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BranchViewModel(branchLimit) as T
    }
}
