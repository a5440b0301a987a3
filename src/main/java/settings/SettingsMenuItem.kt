/*
 * Holds one menu row's text and icon resource id, which defaults to 0.
 */
package settings

data class SettingsMenuItem(
    @JvmField
    var iconId: Int = 0,
    val message: String
) {
    override fun toString(): String = "SettingsMenu(iconId=$iconId, message=$message)"
}
