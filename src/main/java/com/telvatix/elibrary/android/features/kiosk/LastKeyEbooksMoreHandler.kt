package com.telvatix.elibrary.android.features.kiosk

import com.telvatix.elibrary.android.model.response.ContentsLastKeyStringResponseModel
import com.telvatix.utilities.android.models.ResponseModel

/** Gets the next page of the kiosk's contents, paged by lastEvaluatedKey. */
typealias LastKeyEbooksMoreHandler = (ResponseModel<ContentsLastKeyStringResponseModel>) -> Unit
