/*
 * Holds a parsed top-keyword reply with status fields and a keyword list.
 */
package com.telvatix.elibrary.android.model.response

import json.JsonKey

data class TopSearchKeywordResponseModel(
	@JsonKey("errorCode")
	var errorCode : String? = null,

	@JsonKey("message")
	var message : String? = null,

	@JsonKey("status")
	var status : Boolean? = false,

	@JsonKey("data")
	var data : TopKeyword? = null
){
	/**
	 * The JSON key keyword fills the list keywords, which starts null.
	 */
	data class TopKeyword (
		@JsonKey("keyword")
		var keywords : List<String>? = null
	)
}
