package app.location

import app.model.CountryModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The bottom sheet where the member picks a country; a pick is kept and closes the sheet.
 */
class LocationBottomSheet : BottomSheetDialogFragment() {

    var selectedCountry: CountryModel? = null
        private set

    fun onCountrySelected(country: CountryModel) {
        selectedCountry = country
        if (isAdded) dismiss()
    }
}
