package com.telvatix.elibrary.android.model.response

import c7.b_2
import com.telvatix.components.android.model.ContentModel

/**
 * status defaults to false; the other fields default to null.
 */
data class BibBookshelf(
    @field:b_2("errorCode")
    var errorCode: String? = null,
    @field:b_2("message")
    var message: String? = null,
    @field:b_2("status")
    var status: Boolean? = false,
    @field:b_2("data")
    var data: Bibliography? = null
){
    data class Bibliography(
        @field:b_2("bibliography")
        var bibliography: BibContents? = null,
        @field:b_2("equipment")
        var equipment: BibContents? = null
    )

    /**
     * Unlike the other fields, contents has no default value.
     */
    data class BibContents(
        @field:b_2("contents")
        var contents: List<ContentModel>?
    )
}
