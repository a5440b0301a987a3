/*
 * Routes one callback result by id. Id 0 checks a status for a blocked error code and forces a
 * logout. Every other id passes a country to the location sheet.
 */
package app.main

import app.rental.LocationDialogs
import app.location.LocationBottomSheet
import app.model.CountryModel
import app.ui.isBlockedPrefix
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.StatusResponseModel

class MainScreenCallback(private val receiver: Any, private val id: Int) : (Any?) -> Unit {
    operator override fun invoke(it: Any?) {
        when (id) {
            0 -> {
                val status = it as StatusResponseModel?
                val code = status?.errorCode
                if (code != null && code.isBlockedPrefix()) {
                    // The receiver is cast only on this path, so with id 0 it must be a
                    // MainActivity or the cast throws.
                    val activity = receiver as MainActivity
                    LocationDialogs.showForcedLogoutDialog(activity, MainActivityActionLambda(activity))
                }
            }
            else -> (receiver as LocationBottomSheet).onCountrySelected(it as CountryModel)
        }
    }
}
