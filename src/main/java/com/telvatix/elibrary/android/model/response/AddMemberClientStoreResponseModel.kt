/*
 * Describes the reply to adding a member to a client store: errorCode, message, status and a
 * nested data payload, each tied by @JsonKey to its JSON name.
 */
package com.telvatix.elibrary.android.model.response

import json.JsonKey
import com.telvatix.elibrary.android.model.MemberDataModel

data class AddMemberClientStoreResponseModel(@JsonKey("errorCode")
                                         var errorCode: String?=null,
                                         @JsonKey("message")
                                         var message: String?=null,
                                         @JsonKey("status")
                                         var status: Boolean?=false,
                                         @JsonKey("data")
                                         var `data`: AddStoreResponse?=null) {


    /**
     * Unlike the outer status, which defaults to false, success and requireEmployeeNumber default
     * to null, so callers must handle null apart from false.
     */
    data class AddStoreResponse(@JsonKey("success")
                                var success: Boolean?=null,
                                @JsonKey("requireEmployeeNumber")
                                var requireEmployeeNumber:Boolean?=null,
                                @JsonKey("token")
                                var token: MemberDataModel? = null)
}
