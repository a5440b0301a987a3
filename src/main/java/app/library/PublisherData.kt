/*
 * Holds one publisher read from JSON and can turn it into a ContentModel.
 */
package app.library

import android.os.Parcelable
import com.telvatix.components.android.model.ContentModel
import json.JsonKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PublisherData(
    @JsonKey("uid") val id: String?,
    @JsonKey("name") val title: String?,
    @JsonKey("profileImage") val coverImage: String?,
): Parcelable {
    /**
     * Maps id, name and profile image onto publisherId, authorName and coverImage. Any Throwable
     * from the constructor is printed and yields null, so callers must handle null.
     */
    fun toContentModel(): ContentModel? {
        return try {
            ContentModel(
                coverImage = coverImage,
                authorName = title,
                publisherId = id
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
}
