/*
 * Passes each search model it is invoked with to KioskSearchFragment.render for the held fragment.
 */
package app.filter

import app.library.SearchModel

class ResultsCallback(val fragment: KioskSearchFragment) : (SearchModel) -> Unit {
    override fun invoke(model: SearchModel) {
        KioskSearchFragment.render(fragment, model)
    }
}
