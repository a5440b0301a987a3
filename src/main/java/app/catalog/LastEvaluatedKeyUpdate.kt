/*
 * Publishes a ResponseModel whose data is a CatalogPoll built only from lastKey to the view
 * model's pollDetail, with no network call.
 */
package app.catalog

import com.telvatix.elibrary.android.model.CatalogPollsModel
import com.telvatix.utilities.android.models.ResponseModel

class LastEvaluatedKeyUpdate(
    private val viewModel: CatalogViewModel,
    private val lastKey: String,
) {
    fun run() {
        val response = ResponseModel<CatalogPollsModel.CatalogPoll>()
        response.data = CatalogPollsModel.CatalogPoll(lastKey)
        viewModel.pollDetail.value = response
    }
}
