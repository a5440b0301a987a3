/*
 * A string callback that ignores its argument and does nothing.
 */
package com.melnetec.ebookreader.epub

object NoOpStringHandler : (String) -> Unit {
    override fun invoke(p1: String) {}
}
