package com.telvatix.elibrary.android.features.sponsor

/**
 * The two sponsor lists: main and secondary sponsors. type is the value the sponsor endpoints and
 * the "arg-sponsor-type" extra carry.
 */
enum class SponsorType(val type: String) {
    PRIMARY_SPONSOR("MainSponsor"),
    SECONDARY_SPONSOR("SecondarySponsor");

    companion object {
        val typeMap: Map<String, SponsorType> = entries.associateBy { it.type }
    }
}
