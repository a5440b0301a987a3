/*
 * Clears loading and then assigns the result, so observers see loading end before the new data is
 * set.
 */
package app.sponsor

import com.telvatix.elibrary.android.model.SponsorListModel
import com.telvatix.utilities.android.models.ResponseModel

internal class SponsorResultPublisher(
  private val viewModel: SponsorViewModel,
  private val result: ResponseModel<SponsorListModel>,
) {
  fun run() {
    viewModel.loading.value = false
    viewModel.data.value = result
  }
}
