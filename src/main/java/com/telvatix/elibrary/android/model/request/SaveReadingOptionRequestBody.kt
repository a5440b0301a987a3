package com.telvatix.elibrary.android.model.request

import c7.b_2
import com.melnetec.ebookreader.share.BookReadingLocator
import com.melnetec.ebookreader.share.BookReadingOption

/**
 * The locator and the reading option are both required and can never be null.
 */
data class SaveReadingOptionRequestBody constructor(
    @b_2("locator")
    private val locator: BookReadingLocator.Locator,
    @b_2("readingOption")
    private val option: BookReadingOption.ReadingOption,
)
