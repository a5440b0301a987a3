/*
 * Turns loading off before storing the result, so both updates arrive on the main thread together.
 */
package app.sponsor

import com.telvatix.elibrary.android.model.SponsorListModel
import com.telvatix.utilities.android.models.ResponseModel

internal class SponsorByTypeResultPublisher(
  private val viewModel: SponsorViewModel,
  private val result: ResponseModel<SponsorListModel>,
) {
  fun run() {
    viewModel.loading.value = false
    viewModel.data.value = result
  }
}
