package banner

import app.banner2.BannerViewModel
import app.banner2.GetBookDetailsCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the content behind an e-book banner into the banner view model's book details.
 */
class LoadBannerContentTask(
    private val contentUid: String,
    private val viewModel: BannerViewModel,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GetBookDetailsCoroutine(contentUid, viewModel).execute()
    }
}
