/*
 * Loads the branches near a position and checks the member in at one, publishing every outcome
 * through LiveData for the check-in screen. Each call launches on the IO dispatcher inside
 * viewModelScope, so it ends with the view model, and switches to the main dispatcher for every
 * LiveData write. loading goes true before each request and false after it, whether the request
 * worked or not. The branch list and the check-in result are the two outputs, and only
 * loadBranches writes errorMessage.
 */
package branch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiServiceProvider
import com.telvatix.elibrary.android.model.request.CheckInBody
import com.telvatix.elibrary.android.model.response.LibraryBranchAroundResponseModel
import com.telvatix.utilities.android.models.StatusResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The library branches around the member and the check-in at one of them. branchLimit (a number
 * in a string resource) caps how many branches are listed; an unreadable value lists them all.
 */
class BranchViewModel(private val branchLimit: String) : ViewModel() {
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val branches = MutableLiveData<List<LibraryBranchAroundResponseModel.Data.Branches>>()
    val checkInResult = MutableLiveData<StatusResponseModel?>()
    /**
     * Written only by a failed loadBranches and never cleared, so an old message stays until the
     * next failure replaces it.
     */
    val errorMessage = MutableLiveData<String?>()

    /** Branches nearest first when a position is given; without one the server's order. */
    fun loadBranches(latitude: Double? = null, longitude: Double? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { loading.value = true }
            // At most one of these ends up set; an exception whose message is null sets neither,
            // and then only loading changes.
            var list: List<LibraryBranchAroundResponseModel.Data.Branches>? = null
            var message: String? = null
            try {
                val response = ApiServiceProvider.bibliographyService().getBranchesAround(latitude, longitude)
                val body = response.body()
                if (response.isSuccessful && body?.status == true) {
                    val all = body.data?.branches ?: emptyList()
                    // Example: a limit of "5" with 8 branches lists the first 5; a blank or
                    // non-numeric limit gives null and keeps all 8.
                    val limit = branchLimit.toIntOrNull()
                    list = if (limit != null) all.take(limit) else all
                } else {
                    // Falls back to the HTTP reason phrase when the body is missing or carries no
                    // message.
                    message = body?.message ?: response.message()
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
                message = ex.message
            }
            withContext(Dispatchers.Main) {
                loading.value = false
                if (list != null) branches.value = list
                if (message != null) errorMessage.value = message
            }
        }
    }

    /** Checks the member in at a branch from where they stand. */
    fun checkIn(branchUid: String, latitude: Double?, longitude: Double?) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { loading.value = true }
            val result = StatusResponseModel()
            try {
                val response = ApiServiceProvider.bibliographyService()
                    .checkInBibliography(CheckInBody(latitude, longitude, branchUid))
                val body = response.body()
                // Counts as success only when the HTTP call succeeded and the body also reports
                // status true.
                result.status = response.isSuccessful && body?.status == true
                result.message = body?.message ?: response.message()
                result.errorCode = body?.errorCode
            } catch (ex: Throwable) {
                ex.printStackTrace()
                result.message = ex.message
            }
            withContext(Dispatchers.Main) {
                loading.value = false
                // Published whether the call succeeded or failed, so observers get one result per
                // call.
                checkInResult.value = result
            }
        }
    }
}
