/*
 * Parcelable JSON model pairing popular search strings with nullable library categories; either
 * list may be absent.
 */
package app.library

import android.os.Parcelable
import json.JsonKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchKeywordModel (
    @JsonKey("popularSearch") val popularSearch: List<String>?,
    @JsonKey("categories") val categories: List<LibrarySectionModel.Category?>?
): Parcelable
