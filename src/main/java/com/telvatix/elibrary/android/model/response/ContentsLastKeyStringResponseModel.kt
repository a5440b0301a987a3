/*
 * Holds one page of ContentModel items with a string paging key, a section title and a load-more
 * flag; Gson fills ebooks from either "ebooks" or "contents".
 */
package com.telvatix.elibrary.android.model.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ContentsLastKeyStringResponseModel(
    @SerializedName(alternate = ["contents"], value = "ebooks")
    var ebooks: List<ContentModel?>? = null,

    @SerializedName("lastEvaluatedKey")
    var lastEvaluatedKey: String? = null,

    var sectionTitle: String? = null,

    var isLoadMore: Boolean? = false

) : Parcelable {
    /** isLoadMore, under the name the content loaders set it by. */
    var loadMore: Boolean?
        @JvmName("getLoadMoreFlag") get() = isLoadMore
        /**
         * The JvmName is needed because isLoadMore already compiles to setLoadMore, so a plain
         * setter here would clash; this property has no backing field and only forwards to
         * isLoadMore.
         */
        @JvmName("setLoadMoreFlag") set(value) {
            isLoadMore = value
        }
}
