package com.telvatix.components.android.base

/**
 * A lookup table from a key string to a value, as the enums' BY_LABEL tables use it:
 * `LoanAction.BY_LABEL["Rented"]`. A key that is missing, or null, gives null.
 */
abstract class ValueHolder<V>(
    val values: Map<String, V>,
    private val kind: Int,
) {
    operator fun get(key: String?): V? = values[key]

    override fun toString(): String {
        return when (kind) {
            // Only kind 1 gets the values listing; an empty table prints as an empty string.
            1 -> if (values.isEmpty()) "" else "values=${values.values}"
            else -> super.toString()
        }
    }
}
