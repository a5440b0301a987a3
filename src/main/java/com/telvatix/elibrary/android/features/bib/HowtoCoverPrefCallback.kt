/*
 * Records in the activity's preferences that the add-cover how-to has been shown, written
 * asynchronously with apply.
 */
package com.telvatix.elibrary.android.features.bib

internal class HowtoCoverPrefCallback(private val activity: BibManagementActivity) : () -> Unit {
    override fun invoke() {
        activity.prefs.edit()
            .putBoolean(activity.KEY_SHOWN_HOWTO_ADD_COVER, true).apply()
    }
}
