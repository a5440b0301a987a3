package navigation

import android.app.Activity
import app.api.ApiClient
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.saveMemberData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the library's current theme and stores it, so the next screens use the library's
 * configured colours. A failed request keeps the stored theme.
 */
class RefreshConfigTask(
    private val activity: Activity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = ApiClient.storeApi.getClientTheme()
            val theme = response.body()?.data?.theme
            if (response.isSuccessful && theme != null && !activity.isFinishing) {
                MemberDataModel(client = MemberDataModel.Client(themes = theme)).saveMemberData()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
