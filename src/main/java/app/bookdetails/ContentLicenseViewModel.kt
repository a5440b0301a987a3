/*
 * Holds a loading flag, a licence result and a licence cache over the app database's licence DAO,
 * and starts content loading by media type. loadContent picks one fetch task per type and runs it
 * on the IO dispatcher in viewModelScope. Each task gets this view model and the callback for the
 * loaded ContentModel.
 */
package app.bookdetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.AvailabilityType
import app.data.repository.LicenseCache
import app.files.UserSessionPrefs
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel
import com.telvatix.elibrary.android.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContentLicenseViewModel : ViewModel() {

    /**
     * Starts as false, so observers read a defined value before any load.
     */
    val loading = MutableLiveData<Boolean>().also { it.value = false }
    val licenseResult = MutableLiveData<AddLicenseResponseModel>()

    /**
     * Built when the view model is created, with the database instance tied to viewModelScope.
     */
    val contentAccess = LicenseCache(
        AppDatabase.provider.getInstance(UserSessionPrefs.getAppContext(), viewModelScope).getLicenseDao()
    )

    fun loadContent(
        contentId: String,
        mediaType: String,
        availabilityType: AvailabilityType?,
        bibId: String?,
        onContentLoaded: (ContentModel) -> Unit
    ) {
        // Audio books share the podcast task, and magazines share the ebook task. Any other
        // mediaType launches nothing, so this method never calls the callback.
        when (mediaType) {
            "audioBook",
            "podcast" -> {
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = { PodcastDetailsTask(contentId, this@ContentLicenseViewModel, onContentLoaded).run() }
                )
            }

            "magazine",
            "ebook" -> {
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = { EbookDetailsTask(availabilityType, contentId, this@ContentLicenseViewModel, onContentLoaded).run() }
                )
            }

            "video" -> {
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = { VideoDetailsFetchTask(contentId, this@ContentLicenseViewModel, onContentLoaded).run() }
                )
            }

            "bibliography" -> {
                // Uses bibId, with null turned into an empty string, in place of contentId.
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = { BibDetailsFetchTask(bibId.orEmpty(), this@ContentLicenseViewModel, onContentLoaded)() }
                )
            }
        }
    }
}
