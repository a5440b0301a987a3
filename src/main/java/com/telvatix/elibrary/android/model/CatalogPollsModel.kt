/*
 * Holds catalog poll data read from JSON through JsonKey annotations, and the two date fields also
 * list an alternate key. Both classes are Parcelable, so they can be put into bundles and intents.
 * Each CatalogPoll has two helpers that turn its timestamps and concurrency counts into display
 * text.
 */
package com.telvatix.elibrary.android.model

import android.os.Parcelable
import com.telvatix.components.android.model.ContentModel
import app.util.format.formatBuddhistDate
import json.JsonKey
import kotlin.math.max
import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogPollsModel(@JsonKey("catalogsPoll") var catalogPolls: List<CatalogPoll?>? = null) : Parcelable {

    @Parcelize
    data class CatalogPoll(
        @JsonKey("uid") var catalogId: String? = null,
        @JsonKey("title") var title: String? = null,
        @JsonKey("isVoted") var isVoted: Boolean? = false,
        @JsonKey("bgColor") var bgColor: String? = null,
        @JsonKey("coverImage") var coverImage: String? = null,
        @JsonKey(value = "voteEndDate", alternate = ["endDate"]) var voteEndDate: Long? = 0L,
        @JsonKey(value = "voteStartDate", alternate = ["startDate"]) var voteStartDate: Long? = 0L,
        @JsonKey("concurrent") var concurrent: Int? = 0,
        @JsonKey("activeConcurrent") var activeConcurrent: Int? = 0,
        @JsonKey("contents") var contents: List<ContentModel>? = null,
        @JsonKey("lastEvaluatedKey") var lastEvaluatedKey: String? = null,
    ) : Parcelable {
        /**
         * A null timestamp becomes 0, a null pattern becomes "", and a null formatted side becomes
         * "". The result is therefore "start - end", or " - " when both sides are null. A thrown
         * error returns null instead.
         */
        fun formatVoteDateRange(startPattern: String?, endPattern: String?): String? {
            return try {
                val start = formatBuddhistDate(this.voteStartDate ?: 0L, startPattern.orEmpty()) ?: ""
                val end = formatBuddhistDate(this.voteEndDate ?: 0L, endPattern.orEmpty()) ?: ""
                "$start - $end"
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        }

        fun getAvailableConcurrentText(): String {
            val c = this.concurrent ?: 0
            val a = this.activeConcurrent ?: 0
            // Example: concurrent 5 and activeConcurrent 3 give " 2". activeConcurrent 7 would
            // give -2, which is clamped to " 0". Null counts are treated as 0.
            return " " + max(0, c - a)
        }
    }
}
