/*
 * Fetches the podcast playlist for one content and bib item under a license type. It reports
 * loading and failure status through the shared PodcastDetailsViewModel and passes the playlist to
 * a callback. load is a suspend function, so the caller chooses its coroutine scope. Every
 * LiveData write and the callback run on the main dispatcher.
 */
package app.bookdetails

import app.api.ApiClient
import app.catalog.CatalogLambda
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.GetPodcastPlaylistRequestBody
import com.telvatix.elibrary.android.model.response.GetPodcastPlaylistResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the podcast playlist and hands its stream path to onStreamPath
class StreamPathLoader(
    private val contentId:String,
    private val bibItemId:String,
    private val licenseType:String,
    private val viewModel:PodcastDetailsViewModel,
    private val onStreamPath: CatalogLambda) {

    suspend fun load() {

        withContext(Dispatchers.Main){viewModel.isLoading.value=true}

        var result = GetPodcastPlaylistResponseModel()

        try {

            val body= GetPodcastPlaylistRequestBody(contentId,bibItemId)

            // The license type is sent as its own argument, apart from the request body that
            // carries the two ids.
            val response=ApiClient.licenseService.getPodcastPlaylist(licenseType,body)

            if(response.isSuccessful){
                result=response.body()!!
            }else{
                val reader=response.errorBody()?.charStream()
                reader?.run {
                    // A failed response's error body is read as the playlist model, so its status,
                    // errorCode and message can be reported below.
                    result=Gson().fromJson(this,GetPodcastPlaylistResponseModel::class.java)
                }
            }

        }catch (ex:Throwable){
            ex.printStackTrace()
            result.message=ex.message
        }finally {

            withContext(Dispatchers.Main){
                viewModel.isLoading.value=false
                // Only an explicit false posts a status; a null status posts nothing.
                if(result.status == false){
                    viewModel.statusResult.value = StatusResponseModel(result.status,result.errorCode,result.message)
                }


                // The callback runs only when a playlist is present, and that check is independent
                // of the status check above.
                result.data?.playlist?.run {
                    onStreamPath.invoke(this@run)
                }
            }

        }
    }
}
