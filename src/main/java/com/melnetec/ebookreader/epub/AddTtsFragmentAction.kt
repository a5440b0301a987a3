package com.melnetec.ebookreader.epub

/**
 * tocFragment must be set before invoke is called, or the !! throws.
 */
class AddTtsFragmentAction(
    private val activity: EpubActivity
) : () -> Unit {
    override fun invoke() {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.remove(activity.tocFragment!!)
        transaction.commit()
    }
}
