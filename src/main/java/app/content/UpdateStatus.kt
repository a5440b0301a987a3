/*
 * Names the two update states with their labels and exposes BY_LABEL, a ValueHolder built from a
 * map of label to entry with variant 0.
 */
package app.content

import com.telvatix.components.android.base.ValueHolder

enum class UpdateStatus(val label: String) {
    WAITING_LIST("WaitingList"),
    FORCE_UPDATE("ForceUpdate");

    class UpdateLookup(values: Map<String, UpdateStatus>, variant: Int) : ValueHolder<UpdateStatus>(values, variant)
    companion object {
        val BY_LABEL = UpdateLookup(entries.associateBy { it.label }, 0)
    }
}
