/*
 * Gson body carrying a nullable reading goal under the key readingGoal.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName

data class SetReadingGoalRequestBody(
    @SerializedName("readingGoal")
    private val readingGoal: Int?,
) {
}
