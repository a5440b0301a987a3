/*
 * Runs the nearby search for a typed query. Used as the loading callback from the phone input, it
 * reads the sheet's client coordinates, prefix and staff-ID flag when invoked.
 */
package app.clientlist

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchNearbyLambda(private val sheet: ClientListBottomSheet, private val searchQuery: String) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Handle search action
        val viewModel = sheet.clientListViewModel
        // A null prefix is sent as "-". The search is launched on IO in the view model's scope.
        val companyPrefix = sheet.companyPrefix ?: "-"
        val latitude = sheet.latitude
        val longitude = sheet.longitude
        val requireStaffId = sheet.requireStaffId
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.searchNearby(
                latitude = latitude,
                longitude = longitude,
                companyPrefix = companyPrefix,
                query = searchQuery,
                requireStaffId = requireStaffId
            )
        }
    }
}
