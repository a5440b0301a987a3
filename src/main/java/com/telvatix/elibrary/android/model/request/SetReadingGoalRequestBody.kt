package com.telvatix.elibrary.android.model.request

import c7.b_2

/**
 * readingGoal may be null, and no range is enforced on it here.
 */
data class SetReadingGoalRequestBody(
    @b_2("readingGoal")
    private val readingGoal: Int?,
) {
}
