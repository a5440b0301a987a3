package app.filter

import app.library.SearchModel

/**
 * Forwards each delivered model to render for the given fragment.
 */
class ResultsCallback(val fragment: SearchFragment2) : (SearchModel) -> Unit {
    override fun invoke(model: SearchModel) {
        SearchFragment2.render(fragment, model)
    }
}
