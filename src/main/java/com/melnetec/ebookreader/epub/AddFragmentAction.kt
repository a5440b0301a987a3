/*
 * When invoked, commits a transaction on the activity's supportFragmentManager that removes the
 * given FontFamilyFragment. commit() schedules the change rather than applying it immediately.
 */
package com.melnetec.ebookreader.epub

import app.font.FontFamilyFragment

class AddFragmentAction(
    private val activity: EpubActivity,
    private val fragment: FontFamilyFragment
) : () -> Unit {
    override fun invoke() {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.remove(fragment)
        transaction.commit()
    }
}
