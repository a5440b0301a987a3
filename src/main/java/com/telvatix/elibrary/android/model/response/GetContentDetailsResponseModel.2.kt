package com.telvatix.elibrary.android.model.response

import c7.b_2
import com.telvatix.components.android.model.ContentModel
import com.telvatix.components.android.model.EpisodeModel

/**
 * Every field has a default, so an instance built with no arguments has status false and
 * everything else null.
 */
data class GetContentDetailsResponseModel(

	@b_2("errorCode")
	var errorCode: String? = null,

	@b_2("message")
	var message: String? = null,

	@b_2("status")
	var status: Boolean? = false,

	@b_2("data")
	var data: Data? = null
) {
	/**
	 * Every field is nullable but has no default, so building Data in code means passing all of
	 * them. Its Int status is separate from the outer Boolean status.
	 */
	data class Data(

		@b_2("catId")
		var categoryId: String?,

		@b_2("catName")
		var categoryName: String?,

		@b_2("channelName")
		var channelName: String?,

		@b_2("contentType")
		var contentType: String?,

		@b_2("contentUID")
		var contentId: String?,

		@b_2("coverImage")
		var coverImage: String?,

		@b_2("creatorUID")
		var creatorId: String?,

		@b_2("description")
		var description: String?,

		@b_2("language")
		var language: String?,

		@b_2("licenseType")
		var licenseType: String?,

		@b_2("relatedContents")
		var relatedContents: List<ContentModel>?,

		@b_2("rentalPeriod")
		var rentalPeriod: Long?,

		@b_2("rentalStatus")
		var rentalStatus: String?,

		@b_2("status")
		var status: Int?,

		@b_2("subcatId")
		var subcategoryId: String?,

		@b_2("subcatName")
		var subcategoryName: String?,

		@b_2("tags")
		var tags: List<String>?,

		@b_2("title")
		var title: String?,

		@b_2("totalRent")
		var totalRent: Int?,

		@b_2("uploadDate")
		var uploadDate: Long?,

		@b_2("remainConcurrent")
		var remainConcurrent: Int?,

		@b_2("concurrent")
		var concurrent: Int?,

		@b_2("waitingAmount")
		var waitingAmount: Int?,

		@b_2("waitingQueue")
		var waitingQueue: Int?,

		@b_2("writerUID")
		var writerId: String?,

		@b_2("activeLicense")
		var activeLicense: Int?,
		@b_2("channelImage")
		var channelImage:String?,
		@b_2("episodeAmount")
		var episodeAmount:Int?,
		@b_2("duration")
		var duration:String?,
		@b_2("episodes")
		var episodes: List<EpisodeModel>?,

		@b_2("creatorName")
		var creatorName: String?,
		@b_2("playlist")
		var playlist:String?,
		@b_2("view")
		var view:Int?,
	){
		// channelImage, writerId, tags, status, waitingQueue, activeLicense and creatorName are
		// not passed on, so they are lost in the result.
		fun toContentModel(): ContentModel {
			// Nulls pass through unchanged. The episodes and relatedContents lists are passed by
			// reference, so both models share them.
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
