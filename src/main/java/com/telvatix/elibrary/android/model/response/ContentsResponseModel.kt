/*
 * Raw paged response whose items are CustomHomeModel entries and whose paging key is a plain
 * string, turned by mapContentsLastKeyString into the ContentContentsLastKeyStringResponseModel
 * form.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import androidx.annotation.Keep
import app.ui.base64Encode
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.telvatix.elibrary.android.model.response.ListCustomHomeResponseModel.CustomHomeModel
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ContentsResponseModel(

    @SerializedName(alternate = ["contents"], value = "ebooks")
    var ebooks: List<CustomHomeModel?>?,

    @SerializedName("lastEvaluatedKey")
    var lastEvaluatedKey: String?

) : Parcelable {

    /**
     * Each item goes through mapToContentModel, with null entries kept as null; the key becomes a
     * quoted JSON string before encoding, so abc is encoded as "abc" with quotes; sectionTitle and
     * isLoadMore stay at defaults.
     */
    fun mapContentsLastKeyString(): ContentsLastKeyStringResponseModel? {
        return try {
            ContentsLastKeyStringResponseModel(
                ebooks = ebooks?.map { it?.mapToContentModel() },
                // The key is serialized to JSON before being encoded
                lastEvaluatedKey = lastEvaluatedKey?.let { Gson().toJson(it) }?.base64Encode()
            )
        } catch (e: Throwable) {
            // Any failure while mapping or encoding is printed and the whole result becomes null,
            // so callers must handle null.
            e.printStackTrace()
            null
        }
    }

}
