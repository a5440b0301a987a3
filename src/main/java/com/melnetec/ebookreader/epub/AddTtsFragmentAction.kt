package com.melnetec.ebookreader.epub

/**
 * readerFragment must be set before invoke is called, or the !! throws.
 */
class AddTtsFragmentAction(
    private val activity: EpubActivity
) : () -> Unit {
    override fun invoke() {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.j(activity.readerFragment!!)
        transaction.commit()
    }
}
