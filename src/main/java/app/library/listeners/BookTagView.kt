/*
 * Declares one no-argument callback, displayBookTag, for implementers to supply.
 */
package app.library.listeners

interface BookTagView {
    fun displayBookTag()
}
