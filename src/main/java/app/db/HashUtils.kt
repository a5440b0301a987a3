package app.db

/**
 * One step of a field-by-field hash: adds the text's hash (0 for null) to the running value and
 * multiplies by the factor, as a data class's hashCode does between fields.
 */
object HashUtils {
    @JvmStatic
    fun combine(hash: Int, factor: Int, value: String?): Int = (hash + (value?.hashCode() ?: 0)) * factor
}
