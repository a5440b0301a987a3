/*
 * Fixed lookup tables of reader preference flags: a single scroll entry, and a map from preference
 * key to boolean for each content direction. Both keys and directions are resolved by name through
 * valueOf when the companion object is first initialised.
 */
package org.readium.r2.streamer.parser.epub

import org.readium.r2.shared.ContentLayoutStyle as Direction
import org.readium.r2.shared.ReadiumCSSName as PreferenceKey

class EPUBConstant {
    /**
     * linkedMapOf keeps insertion order, so iterating directionPreferences yields ltr, rtl, cjkv,
     * cjkh, and each inner map lists its keys in the order declared. ligatures is the only true
     * flag under rtl, and scroll is the only true flag under cjkv.
     */
    companion object {
        /**
         * Scroll preference flag
         */
        val scrollPreferences = linkedMapOf(
            PreferenceKey.valueOf("scroll") to true
        )

        /**
         * Preference flags for each reading direction
         */
        val directionPreferences = linkedMapOf(
            Direction.valueOf("ltr") to linkedMapOf(
                PreferenceKey.valueOf("hyphens") to false,
                PreferenceKey.valueOf("ligatures") to false
            ),
            Direction.valueOf("rtl") to linkedMapOf(
                PreferenceKey.valueOf("hyphens") to false,
                PreferenceKey.valueOf("wordSpacing") to false,
                PreferenceKey.valueOf("letterSpacing") to false,
                PreferenceKey.valueOf("ligatures") to true
            ),
            Direction.valueOf("cjkv") to linkedMapOf(
                PreferenceKey.valueOf("scroll") to true,
                PreferenceKey.valueOf("columnCount") to false,
                PreferenceKey.valueOf("textAlignment") to false,
                PreferenceKey.valueOf("hyphens") to false,
                PreferenceKey.valueOf("paraIndent") to false,
                PreferenceKey.valueOf("wordSpacing") to false,
                PreferenceKey.valueOf("letterSpacing") to false
            ),
            Direction.valueOf("cjkh") to linkedMapOf(
                PreferenceKey.valueOf("textAlignment") to false,
                PreferenceKey.valueOf("hyphens") to false,
                PreferenceKey.valueOf("paraIndent") to false,
                PreferenceKey.valueOf("wordSpacing") to false,
                PreferenceKey.valueOf("letterSpacing") to false
            )
        )
    }
}
