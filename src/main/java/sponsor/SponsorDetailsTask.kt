package sponsor

import app.sponsor.SponsorViewModel
import app.sponsor.fetchSponsorDetails
import com.telvatix.elibrary.android.model.SponsorDetailsModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a sponsor's details into the sponsor view model; onResult gets the answer on the main
 * thread.
 */
class SponsorDetailsTask(
    private val sponsorUid: String,
    private val viewModel: SponsorViewModel,
    private val onResult: (ResponseModel<*>) -> Unit,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fetchSponsorDetails(sponsorUid, viewModel) { result: ResponseModel<SponsorDetailsModel> -> onResult(result) }
    }
}
