/*
 * Holds one page of contents, with its paging key as a plain string, a section title and a
 * load-more flag; Gson fills ebooks from either an "ebooks" or a "contents" key.
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from removing this class, which Gson fills by reflection.
 */
@Keep
@Parcelize
data class ClientContentsLastKeyStringResponseModel(
    @SerializedName("ebooks", alternate = ["contents"]) var ebooks: List<ContentModel?>? = null,
    @SerializedName("lastEvaluatedKey") var lastEvaluatedKey : String? = null,
    var  sectionTitle : String? = null,
    var  isLoadMore : Boolean? = false
) : Parcelable {

}
