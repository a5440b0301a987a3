/*
 * Turns a fetched page of ebooks into a ContentsLastKeyStringResponseModel. Null entries are
 * dropped, and the structured paging key becomes JSON text passed through base64Encode.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel
import kotlinx.parcelize.Parcelize
import app.ui.base64Encode

@Keep
@Parcelize
data class ClientContentsResponseModel(

    @SerializedName("ebooks") var ebooks: List<ContentModel?>?,
    @SerializedName("lastEvaluatedKey") var lastEvaluatedKey : ListVideosResponseModel.EvaluatedKey?,

) : Parcelable {
    fun mapContentsLastKeyString(): ContentsLastKeyStringResponseModel? {
        try {
            // Removes null entries, so a list of [a, null, b] becomes [a, b]; a null list stays
            // null.
            val compatibileBookData: List<ContentModel>? = ebooks?.filterNotNull()

            var mappedKey: String? = null
            // With no key, mappedKey stays null and the result carries a null key.
            lastEvaluatedKey?.let {
                mappedKey = Gson().toJson(it)
            }

            return ContentsLastKeyStringResponseModel(compatibileBookData, mappedKey?.base64Encode())

        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }
}
