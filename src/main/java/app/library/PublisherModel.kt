/*
 * Parcelable page of publishers read from JSON; both the list and each entry in it may be null.
 */
package app.library

import android.os.Parcelable
import json.JsonKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PublisherModel(
    @JsonKey("publishers") val  publishers: List<PublisherData?>?,
    @JsonKey("displayType") val  displayType: String?,
    @JsonKey("lastEvaluatedKey") val  lastEvaluatedKey: String?,
): Parcelable
