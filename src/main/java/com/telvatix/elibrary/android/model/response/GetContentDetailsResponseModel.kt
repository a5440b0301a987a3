/*
 * Models a content details response for Gson, using @SerializedName to map payload keys onto
 * properties, several under longer names such as catId to categoryId and contentUID to contentId.
 * The nested Data converts itself into the shared ContentModel through toContentModel, and a
 * ContentModel extension then formats its episode count and duration into a short summary label.
 */
package com.telvatix.elibrary.android.model.response

import com.google.gson.annotations.SerializedName
import com.telvatix.components.android.model.ContentModel
import com.telvatix.components.android.model.EpisodeModel

/**
 * The envelope's fields default to null, except status, which defaults to false.
 */
data class GetContentDetailsResponseModel(

	@SerializedName("errorCode")
	var errorCode: String? = null,

	@SerializedName("message")
	var message: String? = null,

	@SerializedName("status")
	var status: Boolean? = false,

	@SerializedName("data")
	var data: Data? = null
) {
	/**
	 * All Data properties are nullable with no defaults; status here is an Int, separate from the
	 * envelope's Boolean status.
	 */
	data class Data(

		@SerializedName("catId")
		var categoryId: String?,

		@SerializedName("catName")
		var categoryName: String?,

		@SerializedName("channelName")
		var channelName: String?,

		@SerializedName("contentType")
		var contentType: String?,

		@SerializedName("contentUID")
		var contentId: String?,

		@SerializedName("coverImage")
		var coverImage: String?,

		@SerializedName("creatorUID")
		var creatorId: String?,

		@SerializedName("description")
		var description: String?,

		@SerializedName("language")
		var language: String?,

		@SerializedName("licenseType")
		var licenseType: String?,

		@SerializedName("relatedContents")
		var relatedContents: List<ContentModel>?,

		@SerializedName("rentalPeriod")
		var rentalPeriod: Long?,

		@SerializedName("rentalStatus")
		var rentalStatus: String?,

		@SerializedName("status")
		var status: Int?,

		@SerializedName("subcatId")
		var subcategoryId: String?,

		@SerializedName("subcatName")
		var subcategoryName: String?,

		@SerializedName("tags")
		var tags: List<String>?,

		@SerializedName("title")
		var title: String?,

		@SerializedName("totalRent")
		var totalRent: Int?,

		@SerializedName("uploadDate")
		var uploadDate: Long?,

		@SerializedName("remainConcurrent")
		var remainConcurrent: Int?,

		@SerializedName("concurrent")
		var concurrent: Int?,

		@SerializedName("waitingAmount")
		var waitingAmount: Int?,

		@SerializedName("waitingQueue")
		var waitingQueue: Int?,

		@SerializedName("writerUID")
		var writerId: String?,

		@SerializedName("activeLicense")
		var activeLicense: Int?,
		@SerializedName("channelImage")
		var channelImage:String?,
		@SerializedName("episodeAmount")
		var episodeAmount:Int?,
		@SerializedName("duration")
		var duration:String?,
		@SerializedName("episodes")
		var episodes: List<EpisodeModel>?,

		@SerializedName("creatorName")
		var creatorName: String?,
		@SerializedName("playlist")
		var playlist:String?,
		@SerializedName("view")
		var view:Int?,
	){
		// Copies fields by name into a new ContentModel; status, tags, waitingQueue, writerId,
		// activeLicense, channelImage and creatorName are not carried over, so callers needing
		// them must read Data directly.
		fun toContentModel(): ContentModel {
			return ContentModel(
				contentId = contentId,
				contentType = contentType,
				coverImage = coverImage,
				categoryId = categoryId,
				categoryName = categoryName,
				subcategoryId = subcategoryId,
				subcategoryName = subcategoryName,
				rentalStatus = rentalStatus,
				creatorId = creatorId,
				title = title,
				description = description,
				remainConcurrent = remainConcurrent,
				concurrent = concurrent,
				language = language,
				totalRent = totalRent,
				channelName = channelName,
				licenseType = licenseType,
				rentalPeriod = rentalPeriod,
				duration = duration,
				uploadDate = uploadDate,
				view = view,
				playlist = playlist,
				episodeAmount = episodeAmount,
				episodes = episodes,
				relatedContents = relatedContents,
				waitingAmount = waitingAmount
			)
		}



	}
}

/**
 * Builds a label from episodeAmount and duration, returning an empty string if either is null.
 * With 12 episodes, "01:30:00" yields "12 Ep. • 01h 30m" and "45:20" yields "12 Ep. • 45m"; number
 * parts keep any leading zeros.
 */
fun ContentModel.getSummaryDuration(): String {
    var summary = ""
    if (episodeAmount != null && duration != null) {
        summary += "${episodeAmount!!} Ep. • "
        // hh:mm:ss >> "hh h mm m", mm:ss >> "mm m"
        try {
            if (duration!!.contains(":")) {
                val times = duration!!.split(":")
                // The colon-separated part count picks the format: two parts are read as minutes
                // and seconds, three as hours, minutes and seconds, and seconds are dropped in
                // both; any other count, or a duration without a colon, leaves only the episode
                // prefix with its trailing separator.
                when (times.size) {
                    2 -> {
                        // min
                        summary += "${times[0]}m"
                    }

                    3 -> {
                        // h, m
                        summary += "${times[0]}h ${times[1]}m"
                    }
                }
            }
        } catch (tr: Throwable) {
            // Any throwable is printed and swallowed, and the text appended before it is still
            // returned.
            tr.printStackTrace()
        }
    }
    return summary
}
