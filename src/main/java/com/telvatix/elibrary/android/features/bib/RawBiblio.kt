/*
 * Holds one bibliographic record's fields; each is nullable and defaults to null, so an instance
 * can be built from any subset of values.
 */
package com.telvatix.elibrary.android.features.bib

import androidx.annotation.Keep

/**
 * Keeps the class and its members from being removed or renamed during code shrinking.
 */
@Keep
data class RawBiblio(
    val type: String? = null,
    val title: String? = null,
    val isbn: String? = null,
    val deweyNumber: String? = null,
    val publisherName: String? = null,
    val authorName: String? = null,
    val keywords: List<String>? = null,
    val setName: String? = null,
    val subTitle: List<String>? = null,
    val seriesName: String? = null,
    val edition: Int? = null,
    val publicationYear: Long? = null,
    val specDetailInfo: String? = null,
    val price: Int? = null,
    val coverPrice: Int? = null,
    val pages: Int? = null,
    val description: String? = null,
    val generatedByAI: Boolean? = null,
)
