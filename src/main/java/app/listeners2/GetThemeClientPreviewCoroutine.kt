/*
 * Loads the theme with the given id through the public service for a preview and posts it to
 * member, wrapped in an otherwise empty MemberDataModel; any failure leaves it null.
 * RegisterSubmitJob holds the view model and theme id and runs that function when invoked as a
 * suspend (CoroutineScope) -> Unit block.
 */
package app.listeners2

import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import com.telvatix.elibrary.android.model.MemberDataModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun RegisterViewModel.getThemeClientPreviewCoroutine(theme_id: String) {
    withContext(Dispatchers.Main) { isLoading.postValue(true) }
    var model: MemberDataModel? = null

    try {
        val response =
            ApiClient.publicService.getTheme(
                theme_id
            )
        // A failed status, a missing body or a missing theme all leave model null, so member
        // receives null.
        if (response.isSuccessful) {
            response.body()?.data?.theme?.let {
                model = MemberDataModel(
                    client = MemberDataModel.Client(
                        themes = it
                    )
                )
            }
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    } finally {
        viewModelScope.launch(Dispatchers.Main) {
            isLoading.postValue(false)
            member.postValue(model)
        }
    }
}

/** Fetches the theme of the client [themeId] for its preview, as a coroutine block. */
class RegisterSubmitJob(
    private val vm: RegisterViewModel,
    completion: Continuation<Unit>?,
    private val themeId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.getThemeClientPreviewCoroutine(themeId)
}
