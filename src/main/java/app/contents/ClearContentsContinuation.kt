package app.contents

import kotlinx.coroutines.CoroutineScope

// Coroutine body that clears the view model's stored contents.
class ClearContentsContinuation(val viewModel: ContentListViewModel) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused. The only work is one call on contents with null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.contents.value = null
    }
}
