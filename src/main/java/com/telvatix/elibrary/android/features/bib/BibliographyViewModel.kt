/*
 * Wraps the bibliography endpoints for the UI. Each public method calls one service endpoint off
 * the main thread and turns the outcome into a response model, published through a paired
 * read-only LiveData. A successful reply publishes its body, and an HTTP error reply is parsed
 * with Gson from its error body into the same model type. A thrown exception is caught and its
 * message copied onto an empty model, so observers get a model instead of a crash. The preset,
 * branch and status methods publish a loading placeholder first, while the two presigned-URL
 * methods return their model to a suspending caller.
 */
package com.telvatix.elibrary.android.features.bib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.request.CoverBody
import com.telvatix.elibrary.android.model.response.AutoCompleteListPublisherResponseModel
import com.telvatix.elibrary.android.model.response.AutoCompleteListStringResponseModel
import com.telvatix.elibrary.android.model.response.BibCoverUpdateResponseModel
import com.telvatix.elibrary.android.model.response.BibISBNResponseModel
import com.telvatix.elibrary.android.model.response.BibStatusResponseModel
import com.telvatix.elibrary.android.model.response.CreateBibResponseModel
import com.telvatix.elibrary.android.model.response.DeleteNodeResponseModel
import com.telvatix.elibrary.android.model.response.GenerateCallNumberResponseModel
import com.telvatix.elibrary.android.model.response.PresetBranchResponseModel
import com.telvatix.elibrary.android.model.response.PresetResponseModel
import com.telvatix.elibrary.android.model.response.PresignResponseModel
import com.telvatix.elibrary.android.model.response.ValidateBibResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.api.ApiServiceProvider
import unnamed.CreateBibDataBody
import unnamed.SendCreateBibDataBody

/**
 * Work is launched in viewModelScope, so any request still running is cancelled when this
 * ViewModel is cleared, and nothing is published for it afterwards.
 */
class BibliographyViewModel : ViewModel() {
    /**
     * Each mutable backing field is internal, so code in the same module can write it directly,
     * while other callers only get the read-only LiveData view declared on the line after it.
     */
    internal val _listPresetResponse = MutableLiveData<PresetResponseModel>()
    val listPresetResponse: LiveData<PresetResponseModel> get() = _listPresetResponse
    internal val _listPresetBranchResponse = MutableLiveData<PresetBranchResponseModel>()
    val listPresetBranchResponse: LiveData<PresetBranchResponseModel> get() = _listPresetBranchResponse
    internal val _checkBibStatusResponse = MutableLiveData<BibStatusResponseModel>()
    val checkBibStatusResponse: LiveData<BibStatusResponseModel> get() = _checkBibStatusResponse
    internal val _changeBibStatusResponse = MutableLiveData<BibStatusResponseModel>()
    val changeBibStatusResponse: LiveData<BibStatusResponseModel> get() = _changeBibStatusResponse
    internal val _getCoverUploadResponse = MutableLiveData<BibCoverUpdateResponseModel>()
    val getCoverUploadResponse: LiveData<BibCoverUpdateResponseModel> get() = _getCoverUploadResponse
    /**
     * Holds bibliography cover results only; item cover results go to the field above, so a screen
     * must observe the one that matches the upload it started.
     */
    internal val _getCoveBibUploadResponse = MutableLiveData<BibCoverUpdateResponseModel>()
    val getCoveBibUploadResponse: LiveData<BibCoverUpdateResponseModel> get() = _getCoveBibUploadResponse
    internal val _getBibISBNResponse = MutableLiveData<BibISBNResponseModel>()
    val getBibISBNResponse: LiveData<BibISBNResponseModel> get() = _getBibISBNResponse
    internal val _deleteNodeResponse = MutableLiveData<DeleteNodeResponseModel>()
    val deleteNodeResponse: LiveData<DeleteNodeResponseModel> get() = _deleteNodeResponse
    internal val _autoCompleteKeywordResponse = MutableLiveData<AutoCompleteListStringResponseModel>()
    val autoCompleteKeywordResponse: LiveData<AutoCompleteListStringResponseModel> get() = _autoCompleteKeywordResponse
    internal val _autoCompleteAuthorResponse = MutableLiveData<AutoCompleteListStringResponseModel>()
    val autoCompleteAuthorResponse: LiveData<AutoCompleteListStringResponseModel> get() = _autoCompleteAuthorResponse
    internal val _autoCompleteSetNameResponse = MutableLiveData<AutoCompleteListStringResponseModel>()
    val autoCompleteSetNameResponse: LiveData<AutoCompleteListStringResponseModel> get() = _autoCompleteSetNameResponse
    internal val _autoCompletePublisherResponse = MutableLiveData<AutoCompleteListPublisherResponseModel>()
    val autoCompletePublisherResponse: LiveData<AutoCompleteListPublisherResponseModel> get() = _autoCompletePublisherResponse
    internal val _callNumberResponse = MutableLiveData<GenerateCallNumberResponseModel>()
    val callNumberResponse: LiveData<GenerateCallNumberResponseModel> get() = _callNumberResponse
    internal val _vilidateBibResponse = MutableLiveData<ValidateBibResponseModel>()
    val vilidateBibResponse: LiveData<ValidateBibResponseModel> get() = _vilidateBibResponse
    internal val _createBibResponse = MutableLiveData<CreateBibResponseModel>()
    val createBibResponse: LiveData<CreateBibResponseModel> get() = _createBibResponse

    /**
     * Starts as false so the first guarded call can proceed. Within this class only the two
     * presigned-URL methods write it, setting it to true; while it is true, the preset, branch and
     * both status methods return without doing anything.
     */
    internal val _isLoading = MutableLiveData<Boolean>().apply { value = false }
    val isLoading: LiveData<Boolean> get() = _isLoading

    ///// Preset Bibliography............................................

    fun getPresetBibliography() {
        // The flag is read on the calling thread. A true posted with postValue is only seen here
        // after the main thread has applied it, so a call made right after a presign request can
        // still pass this check.
        if (isLoading.value == true) return
        viewModelScope.launch(Dispatchers.IO) {
            // The placeholder is set on the main thread before the request starts, so observers
            // can show progress. Its isLoading field belongs to the model and is separate from the
            // ViewModel's shared flag.
            withContext(Dispatchers.Main) {
                _listPresetResponse.value = PresetResponseModel().apply { isLoading = true }
            }
            // This empty model is what gets the exception message when the request throws, because
            // it is only replaced after a reply has been fully read.
            var result = PresetResponseModel()
            try {
                val response = ApiServiceProvider.bibliographyService().getPresetItemStatus()
                if (response.isSuccessful) {
                    // If a successful reply has no body, the null assertion throws a
                    // NullPointerException. The catch below handles it, so observers get an empty
                    // model carrying that exception's message.
                    result = response.body()!!
                } else {
                    // When the error body is absent, result stays the empty default model, and the
                    // observer gets a model with neither data nor message.
                    response.errorBody()?.let { errorBody ->
                        result = Gson().fromJson(errorBody.charStream(), PresetResponseModel::class.java)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // e.message can itself be null, in which case the published model carries no
                // message at all.
                result.message = e.message
            } finally {
                // The result is always published on the main thread, even if handling the error fails
                withContext(Dispatchers.Main) {
                    // Each call therefore produces two emissions on the same LiveData: first the
                    // loading placeholder, then this final model.
                    _listPresetResponse.value = result
                }
            }
        }
    }

    ///// Preset Branch Bibliography.....................................

    fun getPresetBranchBibliography() {
        if (_isLoading.value == true) return

        // Follows the same steps as the preset fetch: a loading placeholder, the request, then the
        // final model, with publishing in finally. Only the endpoint and the model type differ.
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                _listPresetBranchResponse.value = PresetBranchResponseModel().apply { isLoading = true }
            }
            var result = PresetBranchResponseModel()
            try{
                val response = ApiServiceProvider.bibliographyService().getAllBranches()
                if (response.isSuccessful){
                    result = response.body()!!
                } else {
                    response.errorBody()?.let { errorBody ->
                        result = Gson().fromJson(errorBody.charStream(), PresetBranchResponseModel::class.java)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            } finally {
                withContext(Dispatchers.Main) {
                    _listPresetBranchResponse.value = result
                }
            }
        }
    }

    ///// check Bibliography............................................

    fun checkBibliographyStatus(barcode: String) {
        if (_isLoading.value == true) return
        viewModelScope.launch(Dispatchers.IO) {
            // Here the default model is created before the placeholder is published; the order
            // does not matter, because the placeholder is a separate instance.
            var result = BibStatusResponseModel()
            withContext(Dispatchers.Main) {
                _checkBibStatusResponse.value = BibStatusResponseModel().apply { isLoading = true }
            }
            try {
                val response =
                        ApiServiceProvider.bibliographyService().getBibliographyStatus(barcode)
                if (response.isSuccessful) {
                    result = response.body()!!
                } else {
                    // use closes the reader once Gson has parsed it. A missing error body falls
                    // back to a new empty model. For example, a 404 whose JSON error body carries
                    // a message is parsed so observers read that message the same way they read a
                    // success.
                    result = response.errorBody()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, BibStatusResponseModel::class.java)
                    } ?: BibStatusResponseModel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }
            // Publishing follows the try/catch rather than a finally block. The catch covers every
            // Throwable, so this line runs after any failure the catch completes.
            withContext(Dispatchers.Main) {
                _checkBibStatusResponse.value = result
            }
        }
    }

    ///// ChangeStatus Bibliography............................................

    fun changeBibliographyStatus(barcode: String, code: Int, branchUID: String) {
        // Shares the loading guard with the check method but publishes to its own LiveData, so a
        // status check and a status change can be observed separately.
        if (_isLoading.value == true) return
        viewModelScope.launch(Dispatchers.IO) {
            var result = BibStatusResponseModel()
            withContext(Dispatchers.Main) {
                _changeBibStatusResponse.value = BibStatusResponseModel().apply { isLoading = true }
            }
            try {
                // barcode, code and branchUID are passed to the service unchanged; no range or
                // emptiness check is made here.
                val response = ApiServiceProvider.bibliographyService().updateBibliographyStatus(barcode, code, branchUID)
                if (response.isSuccessful) {
                    result = response.body()!!
                } else {
                    result = response.errorBody()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, BibStatusResponseModel::class.java)
                    } ?: BibStatusResponseModel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }
            withContext(Dispatchers.Main) {
                _changeBibStatusResponse.value = result
            }
        }
    }

    ///// Cover Bibliography............................................

    fun updateCoverBibliography(isbn: String, coverBody: CoverBody) {
        // Neither cover method has the loading guard or a placeholder. Results are posted from the
        // IO thread with postValue, which hands them to the main thread. If several posts land
        // before it runs, observers only see the last one.
        viewModelScope.launch(Dispatchers.IO) {
            var result = BibCoverUpdateResponseModel()
            try {
                val response =
                        ApiServiceProvider.bibliographyService().uploadCover(isbn, coverBody)
                if (response.isSuccessful) {
                    result = response.body()!!
                } else {
                    result = response.errorBody()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, BibCoverUpdateResponseModel::class.java)
                    } ?: BibCoverUpdateResponseModel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }
            // The bibliography cover result is posted to a different LiveData from the item cover
            // result below.
            _getCoveBibUploadResponse.postValue(result)
        }
    }

    /**
     * Same steps as the bibliography cover upload, but keyed by item code and sent to the item
     * cover endpoint.
     */
    fun updateCoverItem(itemCode: String, coverBody: CoverBody) {
        viewModelScope.launch(Dispatchers.IO) {
            var result = BibCoverUpdateResponseModel()
            try {
                val response =
                        ApiServiceProvider.bibliographyService().uploadItemCover(itemCode, coverBody)
                if (response.isSuccessful) {
                    result = response.body()!!
                } else {
                    result = response.errorBody()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, BibCoverUpdateResponseModel::class.java)
                    } ?: BibCoverUpdateResponseModel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }

            _getCoverUploadResponse.postValue(result)
        }
    }

    /**
     * Asks the service about the ISBN and posts whatever comes back. An error reply is delivered
     * through the same LiveData as a valid one, so observers must inspect the model to tell them
     * apart.
     */
    fun checkBibISBN(isbn: String) {
        viewModelScope.launch(Dispatchers.IO) {
            var result = BibISBNResponseModel()
            try {
                val response =
                        ApiServiceProvider.bibliographyService().validateIsbn(isbn)
                if (response.isSuccessful) {
                    result = response.body()!!
                } else {
                    result = response.errorBody()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, BibISBNResponseModel::class.java)
                    } ?: BibISBNResponseModel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }
            _getBibISBNResponse.postValue(result)
        }
    }

    /**
     * Does not launch its own coroutine: it runs in the caller's coroutine and returns the model
     * directly instead of publishing it. Posting true to the shared flag blocks the guarded
     * fetches once the main thread applies it.
     */
    suspend fun getPreSignedUpload(fileKey: String): PresignResponseModel {
        var result = PresignResponseModel()
        _isLoading.postValue(true)
        try {
            val response =
                    ApiServiceProvider.bibliographyService().getCoverPresignedUrl(fileKey)
            if (response.isSuccessful) {
                // Unlike the LiveData methods, a successful reply with no body does not throw. It
                // yields a model whose message is "Empty body".
                result = response.body() ?: PresignResponseModel().apply {
                    message = "Empty body"
                }
            } else {
                // If the error body is missing, the caller gets a model with the message "Unknown
                // error" instead of an empty one.
                result = response.errorBody()?.let { errorBody ->
                    Gson().fromJson(errorBody.charStream(), PresignResponseModel::class.java)
                } ?: PresignResponseModel().apply {
                    message = "Unknown error"
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // The caller receives the model in every case that returns, so it must inspect the
            // model to tell a usable presigned result from a failure.
            result.message = e.message
        }
        return result
    }

    /**
     * Same steps as the cover presign request, except the URL comes from the scan upload endpoint.
     */
    suspend fun getPreSignedUploadBib(fileKey: String): PresignResponseModel {
        var result = PresignResponseModel()
        _isLoading.postValue(true)
        try {
            val response =
                    ApiServiceProvider.bibliographyService().getScanUploadUrl(fileKey)
            if (response.isSuccessful) {
                result = response.body() ?: PresignResponseModel().apply {
                    message = "Empty body"
                }
            } else {
                result = response.errorBody()?.let { errorBody ->
                    Gson().fromJson(errorBody.charStream(), PresignResponseModel::class.java)
                } ?: PresignResponseModel().apply {
                    message = "Unknown error"
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            result.message = e.message
        }

        return result
    }

    /**
     * The nested try blocks split failures. An ordinary Exception gets its message recorded
     * without a stack trace. Any other Throwable, such as an Error, reaches the outer catch, which
     * prints the trace and records the message.
     */
    fun deleteNodeBibDatabase(fileUID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            var result = DeleteNodeResponseModel()
            try {
                try {
                    val response =
                            ApiServiceProvider.bibliographyService().deleteScanUpload(fileUID)
                    if (response.isSuccessful) {
                        result = response.body()!!
                    } else {
                        result = response.errorBody()?.charStream()?.use { reader ->
                            Gson().fromJson(reader, DeleteNodeResponseModel::class.java)
                        } ?: DeleteNodeResponseModel()
                    }
                } catch (e: Exception) {
                    result.message = e.message
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }

            // Posted from the IO thread, so an observer gets the result on the main thread later,
            // not at the moment this line runs.
            _deleteNodeResponse.postValue(result)
        }
    }


    /**
     * Each call starts its own request with no cancellation of earlier ones. With fast typing, the
     * published list belongs to whichever reply arrived last, not necessarily the latest keyword.
     */
    fun autoCompleteKeyword(keyword: String){
        viewModelScope.launch(Dispatchers.IO) {
            var result = AutoCompleteListStringResponseModel()
            try {
                // The keyword is passed as given, together with two null arguments; nothing is
                // filtered or trimmed here, including an empty keyword.
                val response = ApiServiceProvider.bibliographyService().autoCompleteKeywords(keyword, null, null)
                if (response.isSuccessful){
                    result  = response.body()!!
                } else {
                    result = response.errorBody()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, AutoCompleteListStringResponseModel::class.java)
                    } ?: AutoCompleteListStringResponseModel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }
            _autoCompleteKeywordResponse.postValue(result)
        }
    }


    /**
     * Author suggestions use the same string-list model as keywords but a separate LiveData, so
     * keyword and author fields do not overwrite each other's results.
     */
    fun autoCompleteAuthor(keyword: String){
        viewModelScope.launch(Dispatchers.IO) {
            var result = AutoCompleteListStringResponseModel()
            try {
                val response = ApiServiceProvider.bibliographyService().autoCompleteAuthors(keyword, null, null)
                if (response.isSuccessful){
                    result  = response.body()!!
                } else {
                    result = response.errorBody()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, AutoCompleteListStringResponseModel::class.java)
                    } ?: AutoCompleteListStringResponseModel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }
            _autoCompleteAuthorResponse.postValue(result)
        }
    }

    /**
     * Set-name suggestions follow the same steps as the author lookup, against the set endpoint.
     */
    fun autoCompleteSetName(keyword: String){
        viewModelScope.launch(Dispatchers.IO) {
            var result = AutoCompleteListStringResponseModel()
            try {
                val response = ApiServiceProvider.bibliographyService().autoCompleteSets(keyword, null, null)
                if (response.isSuccessful){
                    result  = response.body()!!
                } else {
                    result = response.errorBody()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, AutoCompleteListStringResponseModel::class.java)
                    } ?: AutoCompleteListStringResponseModel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }
            _autoCompleteSetNameResponse.postValue(result)
        }
    }

    /**
     * Publisher suggestions use their own model type, so their error body is parsed with that type
     * rather than the string-list one.
     */
    fun autoCompletePublisher(keyword: String){
        viewModelScope.launch(Dispatchers.IO) {
            var result = AutoCompleteListPublisherResponseModel()
            try {
                val response =
                        ApiServiceProvider.bibliographyService().autoCompletePublishers(keyword, null, null)
                if (response.isSuccessful) {
                    result = response.body()!!
                } else {
                    result = response.errorBody()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, AutoCompleteListPublisherResponseModel::class.java)
                    } ?: AutoCompleteListPublisherResponseModel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }
            _autoCompletePublisherResponse.postValue(result)
        }
    }

    /**
     * The three strings go to the service unchanged, and the generated call number, or an error
     * model, is posted once the request finishes.
     */
    fun generateCallNumber(deweyNumber: String, title: String, authorName: String){
        viewModelScope.launch(Dispatchers.IO) {
            var result = GenerateCallNumberResponseModel()
            try {
                val response = ApiServiceProvider.bibliographyService().generateCallNumber(deweyNumber, title, authorName)
                if (response.isSuccessful) {
                    result = response.body()!!
                } else {
                    result = response.errorBody()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, GenerateCallNumberResponseModel::class.java)
                    } ?: GenerateCallNumberResponseModel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }
            _callNumberResponse.postValue(result)
        }
    }

    /**
     * data may be null; a null body makes the call fail and its message is published.
     */
    fun validateBibData(data: CreateBibDataBody?) {
        viewModelScope.launch(Dispatchers.IO) {
            var result = ValidateBibResponseModel()
            try {
                val response = ApiServiceProvider.bibliographyService().validateBibliography(data!!)
                if (response.isSuccessful) {
                    result = response.body()!!
                } else {
                    result = response.errorBody()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, ValidateBibResponseModel::class.java)
                    } ?: ValidateBibResponseModel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }
            // Validation results are posted whether validation passed or failed, so the observer
            // decides from the model's content whether to go on to creation.
            _vilidateBibResponse.postValue(result)
        }
    }

    /**
     * data, badResource and scanBib may each be null and go into the create body unchanged.
     */
    fun createNewBib(data: CreateBibDataBody?, badResource: Boolean?, scanBib: Boolean?) {
        viewModelScope.launch(Dispatchers.IO) {
            var result = CreateBibResponseModel()
            try {
                // The three arguments are wrapped, in this order, into the body that is sent. No
                // validation happens first, so creation does not depend on validateBibData having
                // run.
                val response = ApiServiceProvider.bibliographyService().createBibliography(SendCreateBibDataBody(data, badResource, scanBib))
                if (response.isSuccessful) {
                    result = response.body()!!
                } else {
                    result = response.errorBody()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, CreateBibResponseModel::class.java)
                    } ?: CreateBibResponseModel()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                result.message = e.message
            }
            // A failed creation is posted the same way as a success, as a model with the server's
            // or the exception's message.
            _createBibResponse.postValue(result)
        }
    }

}
