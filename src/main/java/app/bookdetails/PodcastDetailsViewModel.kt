/*
 * Holds the podcast details screen's observable state as LiveData and fetches the details for one
 * content id. getPodcastDetails runs the request on the IO dispatcher and switches to the main
 * thread for every LiveData write. It publishes whatever result it ends up with to contentDetails.
 * The other fields are not written in this class; StreamPathLoader writes isLoading and
 * statusResult.
 */
package app.bookdetails

import app.api.ApiClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel
import com.telvatix.elibrary.android.model.response.GetContentDetailsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PodcastDetailsViewModel: ViewModel() {

    /**
     * Starts false so observers get a defined value before any load. getPodcastDetails and
     * StreamPathLoader both toggle it.
     */
    val isLoading = MutableLiveData<Boolean>().apply { this.value=false }
    val statusResult = MutableLiveData<StatusResponseModel>()

    val contentDetails = MutableLiveData<GetContentDetailsResponseModel>()
    val addLicenseResult= MutableLiveData<AddLicenseResponseModel>()
    val isDownloading = MutableLiveData<Boolean>().apply { this.value=false }

    val streamPath= MutableLiveData<String>().apply { this.value=null }
    val contentModelResult = MutableLiveData<ResponseModel<ContentModel>>()

    val streamPathResult= MutableLiveData<ResponseModel<ContentModel>>()
    val isAddingLicense= MutableLiveData<Boolean>().apply { this.value=false }
    val isLicenseChecked= MutableLiveData<Boolean>().apply { this.value=false }
    /** Whether the podcast player is playing. */
    val isPlaying = MutableLiveData<Boolean>().apply { this.value = false }



    fun getPodcastDetails(contentId:String){
        viewModelScope.launch(Dispatchers.IO) {

            // LiveData.value may only be set on the main thread, so each write leaves the IO
            // dispatcher.
            withContext(Dispatchers.Main){isLoading.value=true}

            // A default instance means the finally block always has something to publish, even
            // when the request throws before any response exists.
            var result = GetContentDetailsResponseModel()


            try {
                val response=ApiClient.storeApi.getPrivateContentDetail(contentId)
                if(response.isSuccessful){
                    // A successful response with no body throws here, and the catch below handles
                    // it.
                    result=response.body()!!
                }else{
                    // The error body is parsed as the same model, so the server's error fields
                    // reach contentDetails. With no error body, result stays the default instance.
                    val reader=response.errorBody()?.charStream()
                    reader?.run {
                        result= Gson().fromJson(this, GetContentDetailsResponseModel::class.java)
                    }
                }

            }catch (ex:Throwable){
                ex.printStackTrace()
                // The exception message is stored on whatever result holds at that point.
                result.message=ex.message
            }finally {
                // Each episode inherits the podcast's rental status, channel, license type and content id
                result.data?.episodes?.forEach {
                    it?.streamUrl = result.data?.rentalStatus
                    it?.thumbnailUrl = result.data?.channelName
                    it?.summary = result.data?.licenseType
                    it?.authorName = result.data?.contentId
                }
                // This runs in finally, so contentDetails gets a value after a success, an error
                // response or an exception alike.
                withContext(Dispatchers.Main){
                    isLoading.value=false
                    contentDetails.value=result
                }
            }
        }
    }

}
