package app.clientlist

import com.telvatix.elibrary.android.model.response.AddMemberClientStoreResponseModel

/**
 * Reads an add-store answer: no answer is Empty, status true is Data, a refusal with a message is
 * Exception(message). A refusal without any message or error code goes to [onFailure].
 */
inline fun AddMemberClientStoreResponseModel?.fold(
    onSuccess: (DataOrException) -> Unit,
    onFailure: (Throwable) -> Unit
) {
    if (this == null) return onSuccess(DataOrException.Empty)
    if (status == true) return onSuccess(DataOrException.Data(data))
    val reason = message ?: errorCode ?: return onFailure(IllegalStateException("The library did not add the member"))
    onSuccess(DataOrException.Exception(reason))
}
