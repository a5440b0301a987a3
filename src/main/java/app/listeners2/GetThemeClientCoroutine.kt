/*
 * Fetches the client's theme from the store API and posts it to updatedMember, wrapped in an
 * otherwise empty MemberDataModel, or null on any failure, turning isLoading on before the call
 * and off after it.
 */
package app.listeners2

import app.api.ApiClient
import androidx.lifecycle.viewModelScope
import com.telvatix.elibrary.android.model.MemberDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun RegisterViewModel.getThemeClientCoroutine() {
    withContext(Dispatchers.Main) { isLoading.postValue(true) }
    var model: MemberDataModel? = null

    try {
        val response =
            ApiClient.storeApi.getClientTheme()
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
        // launch does not suspend, so the final posting is queued on viewModelScope even if this
        // coroutine is being cancelled.
        viewModelScope.launch(Dispatchers.Main) {
            isLoading.postValue(false)
            updatedMember.postValue(model)
        }
    }
}
