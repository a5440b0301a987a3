/*
 * Gson fills this bookshelf response by the serialized names. Its payload splits into bibliography
 * and equipment groups, each wrapping a list of content items.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel

data class BibBookshelf(
    @field:SerializedName("errorCode")
    var errorCode: String? = null,
    @field:SerializedName("message")
    var message: String? = null,
    @field:SerializedName("status")
    var status: Boolean? = false,
    @field:SerializedName("data")
    var data: Bibliography? = null
){
    data class Bibliography(
        @field:SerializedName("bibliography")
        var bibliography: BibContents? = null,
        @field:SerializedName("equipment")
        var equipment: BibContents? = null
    )

    /**
     * Absent groups or lists arrive as null, not empty, so readers must null-check each level.
     */
    data class BibContents(
        @field:SerializedName("contents")
        var contents: List<ContentModel>?
    )
}
