package app.model

/**
 * A country the member can pick in the location sheet.
 */
data class CountryModel(
    val code: String? = null,
    val name: String? = null
)
