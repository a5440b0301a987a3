/*
 * Fetches the single sign-on URL used before logout and hands it to the view model's ssoUrl, with
 * the loading flag raised on the main thread before the request.
 */
package settings

import app.api.ApiClient
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.response.GetSsoUrlResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import session.prefs.SessionPrefs

internal class SsoLogoutUrlFetcher(
    private val viewModel: SettingsViewModel
) {

    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            viewModel.isLoading.value = true
        }
        val clientCode = SessionPrefs.getUserId()
        // The stored user id is preset as clientName, so the posted model still carries it if the
        // call throws; a parsed success or error body replaces the whole model.
        var data = GetSsoUrlResponseModel(clientName = clientCode)
        try {
            val response = ApiClient.memberService.getPreLogoutSsoUrl()
            if (response.isSuccessful) {
                data = response.body()!!
            } else {
                val value: ResponseBody? = response.errorBody()
                if (value != null) data = Gson().fromJson(value.charStream(), GetSsoUrlResponseModel::class.java)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            data.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                viewModel.isLoading.value = data.status ?: false
                viewModel.ssoUrl.value = data
            }
        }
    }
}
