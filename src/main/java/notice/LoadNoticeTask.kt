package notice

import app.api.ApiClient
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the menu notifications and publishes those with something waiting as notices. With
 * showLoading the loading flag is raised while the request runs.
 */
class LoadNoticeTask(
    private val viewModel: NoticeViewModel,
    private val showLoading: Boolean,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (showLoading) withContext(Dispatchers.Main) { viewModel.loading.value = true }
        try {
            val response = ApiClient.menuService.getNotifications()
            val body = response.body()
            if (response.isSuccessful && body?.status == true) {
                val notices = body.data?.notifications?.filter { (it.amount ?: 0) > 0 } ?: emptyList()
                withContext(Dispatchers.Main) { viewModel.notices.value = notices }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        } finally {
            if (showLoading) withContext(Dispatchers.Main) { viewModel.loading.value = false }
        }
    }
}
