/*
 * Fetches detail records from the store API for bibliographic items, equipment, downloadable
 * content and client-owned content. Each public getter returns at once after launching a suspend
 * worker on the IO dispatcher in viewModelScope. Each worker starts with an empty ResponseModel in
 * a Ref holder. It replaces that model with the success body or the parsed error body, or on an
 * exception writes the exception message into the current model. In its finally block each worker
 * hands the result to a Main-thread publisher, so something is delivered whether the call
 * succeeded, failed or threw.
 */
package com.telvatix.elibrary.android.features.library.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.files.UserSessionPrefs
import app.ui.parseResponseModel
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.room.AppDatabase
import com.telvatix.utilities.android.models.ResponseModel
import app.api.ApiClient
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookDetailsViewModel : ViewModel() {

    private suspend fun bibDetailsCoroutine(token: String, bibId: String) {
        // The Ref holder lets the try, catch and finally blocks, and the publisher objects it is
        // passed to, all see whichever model was assigned last.
        val result = Ref.ObjectRef<ResponseModel<ContentModel>>().apply {
            element = ResponseModel()
        }
        try {
            val response = ApiClient.storeApi.getBibliographyDetail(token, bibId)
            if (response.isSuccessful) {
                // A successful response with a null body throws here, and that exception is
                // handled by the catch below like a network failure.
                result.element = response.body()!!
            } else {
                // If there is no error body or it parses to null, the empty starting model stays
                // in place and is published as is.
                response.errorBody()?.charStream()?.parseResponseModel()?.let {
                    result.element = it
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only the message is filled in, so status and data keep whatever the current model
            // already held.
            result.element.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                // The bibliographic result is handed over together with this view model, while the
                // equipment publisher is given only the result.
                BibDetailsUpdate(result, this@BookDetailsViewModel).invoke()
            }
        }
    }

    fun getBibDetails(token: String, bibId: String) {
        // The result comes back later through a publisher, not as a return value of this call.
        viewModelScope.launch(Dispatchers.IO) {
            bibDetailsCoroutine(token, bibId)
        }
    }

    private suspend fun equipmentDetailsCoroutine(token: String, equipmentId: String) {
        val result = Ref.ObjectRef<ResponseModel<ContentModel>>().apply {
            element = ResponseModel()
        }
        try {
            val response = ApiClient.storeApi.getBibliographyDetail(token, equipmentId)
            if (response.isSuccessful) {
                result.element = response.body()!!
            } else {
                response.errorBody()?.charStream()?.parseResponseModel()?.let {
                    result.element = it
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            result.element.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                EquipmentDetailsPublish(result).invoke()
            }
        }
    }

    fun getEquipmentDetails(token: String, equipmentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            equipmentDetailsCoroutine(token, equipmentId)
        }
    }

    private suspend fun bookDetailsCoroutine(token: String) {
        val result = Ref.ObjectRef<ResponseModel<ContentModel>>().apply {
            element = ResponseModel()
        }
        try {
            val response = ApiClient.storeApi.getContent(token)
            if (response.isSuccessful) {
                result.element = response.body()!!
            } else {
                response.errorBody()?.charStream()?.parseResponseModel()?.let {
                    result.element = it
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            result.element.message = e.message
        } finally {
            withContext(Dispatchers.Main) {
                // This post happens for every outcome, so observers also receive empty or failed
                // models.
                contentDownloadResponse.value = result.element
            }
        }
    }

    fun getBookDetails(token: String) {
        viewModelScope.launch(Dispatchers.IO) {
            bookDetailsCoroutine(token)
        }
    }

    private suspend fun clientBookDetailsCoroutine(token: String) {
        val result = Ref.ObjectRef<ResponseModel<ContentModel>>().apply {
            element = ResponseModel()
        }

        // This is a nested helper so that it shares the same result holder, and it is called only
        // from the finally block below.
        suspend fun publish() {
            // The license lookup runs in its own launched coroutine and is not joined, so the
            // Main-thread block below does not wait for it.
            viewModelScope.launch(Dispatchers.IO) {
                // The license query is given the content token as its data argument.
                val licenses = AppDatabase.provider.getInstance(
                    context = UserSessionPrefs.getAppContext(),
                    coroutineScope = this@BookDetailsViewModel.viewModelScope
                )
                    .getLicenseDao().getLicenses(data = token)
                // A title with a locally stored license is shown as a rented sample
                if (result.element.status == true && licenses.isNotEmpty()) {
                    result.element.data?.rentalStatus = "Rented"
                    result.element.data?.licenseType = "Sample"
                }
            }
            withContext(Dispatchers.Main) {
                // Unlike the other workers, results whose status is not true, including errors and
                // exceptions, are never published here.
                if (result.element.status == true) {
                    contentDetailResponse.value = result.element
                }
            }
        }

        try {
            val response = ApiClient.storeApi.getPrivateContent(token)
            if (response.isSuccessful) {
                result.element = response.body()!!
            } else {
                response.errorBody()?.charStream()?.parseResponseModel()?.let {
                    result.element = it
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            result.element.message = e.message
        } finally {
            publish()
        }
    }

    fun getClientBookDetails(token: String) {
        viewModelScope.launch(Dispatchers.IO) {
            clientBookDetailsCoroutine(token)
        }
    }

    /**
     * This is an inner class so that invoke can set the view model's own values. It is only called
     * from inside withContext(Dispatchers.Main), and it also clears the loading flag.
     */
    private inner class EquipmentDetailsPublish(private val result: Ref.ObjectRef<ResponseModel<ContentModel>>) {
        operator fun invoke() {
            contentReturnResponse.value = result.element
            isBibLoading.value = false
        }
    }

}
