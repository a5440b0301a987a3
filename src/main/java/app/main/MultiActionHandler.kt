package app.main

import android.location.Location
import app.clientlist.ClientListBottomSheet

/**
 * Handles a value for [target] by [kind]: 1 takes the member's last known Location for the client
 * list sheet, which sends it with an add-store request. A null location keeps the sheet's position.
 */
class MultiActionHandler(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val location = value as Location? ?: return
                val sheet = target as ClientListBottomSheet
                sheet.userLatitude = location.latitude
                sheet.userLongitude = location.longitude
            }
        }
    }
}
