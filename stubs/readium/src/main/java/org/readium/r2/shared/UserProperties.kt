// Stand-in for the Readium toolkit (org.readium.r2.shared), which the Maven registry does not serve.
// Only the members the app calls; behaviour worked out from the app's callers.
package org.readium.r2.shared

/** One ReadiumCSS user setting: [ref] is the app's key for it, [name] the CSS variable ("--USER__..."). */
abstract class UserProperty(var ref: String, var name: String) {
    /** The CSS value of the setting. */
    abstract override fun toString(): String
}

/** A choice among [values]; [index] selects the current one. */
class Enumerable(var index: Int, private val values: List<String>, ref: String, name: String) : UserProperty(ref, name) {
    override fun toString(): String = values.getOrElse(index) { "" }
}

/** A number between [min] and [max] changed in [step]s, written with [suffix] (e.g. "%"). */
class Incremental(
    var value: Float, val min: Float, val max: Float, private val step: Float,
    private val suffix: String, ref: String, name: String
) : UserProperty(ref, name) {

    fun increment() {
        value = if (value + step <= max) value + step else max
    }

    fun decrement() {
        value = if (value - step >= min) value - step else min
    }

    override fun toString(): String = value.toString() + suffix
}

/** An on/off setting written as [onValue] or [offValue]. */
class Switchable(
    private val onValue: String, private val offValue: String, ref: String, name: String, var on: Boolean
) : UserProperty(ref, name) {

    fun switch() {
        on = !on
    }

    override fun toString(): String = if (on) onValue else offValue
}

/** The reader's user settings, looked up by their ref. */
class UserProperties {

    val properties: MutableList<UserProperty> = mutableListOf()

    fun addSwitchable(onValue: String, offValue: String, ref: String, name: String, on: Boolean) {
        properties.add(Switchable(onValue, offValue, ref, name, on))
    }

    fun addIncremental(value: Float, min: Float, max: Float, step: Float, suffix: String, ref: String, name: String) {
        properties.add(Incremental(value, min, max, step, suffix, ref, name))
    }

    fun addEnumerable(index: Int, values: List<String>, ref: String, name: String) {
        properties.add(Enumerable(index, values, ref, name))
    }

    /** The setting with [ref]; throws if there is none or it is not a [T]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : UserProperty> getByRef(ref: String): T = properties.first { it.ref == ref } as T
}
