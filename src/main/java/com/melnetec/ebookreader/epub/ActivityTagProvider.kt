/*
 * Returns the fixed string "EpubActivity" whenever it is invoked with no arguments.
 */
package com.melnetec.ebookreader.epub

object ActivityTagProvider : () -> String {
    override fun invoke(): String {
        return "EpubActivity"
    }
}
