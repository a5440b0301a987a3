package app.clientlist

import com.telvatix.elibrary.android.model.response.AddMemberClientStoreResponseModel

/**
 * How the client list sheet reads the answer to adding the member to a library: the store's data,
 * a refusal with its reason (a message, or a list of ClientRegisterError), or no answer at all.
 */
sealed class DataOrException {
    class Data(val data: AddMemberClientStoreResponseModel.AddStoreResponse?) : DataOrException()
    class Exception(val exception: Any?) : DataOrException()
    object Empty : DataOrException()
}
