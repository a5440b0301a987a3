/*
 * Wraps a locator and a reading option from the ebook reader classes, which Gson writes under
 * locator and readingOption.
 */
package com.telvatix.elibrary.android.model.request

import com.google.gson.annotations.SerializedName
import com.melnetec.ebookreader.share.BookReadingLocator
import com.melnetec.ebookreader.share.BookReadingOption

data class SaveReadingOptionRequestBody constructor(
    @SerializedName("locator")
    private val locator: BookReadingLocator.Locator,
    @SerializedName("readingOption")
    private val option: BookReadingOption.ReadingOption,
)
