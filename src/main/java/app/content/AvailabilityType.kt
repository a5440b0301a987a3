/*
 * Gives each availability kind a text label and exposes BY_LABEL, a ValueHolder built from a map
 * of label to entry with variant 0; every label differs, so each entry has its own key.
 */
package app.content

import com.telvatix.components.android.base.ValueHolder

enum class AvailabilityType(val label: String) {
    RENT("Rent"),
    FREE("Free"),
    SAMPLE("Sample"),
    BUFFET("Buffet"),
    PURCHASED("Purchased"),
    BIBLIOGRAPHY("Bibliography"),
    EQUIPMENT("Equipment"),
    VIDEODISC("VideoDisc"),
    PRIVATE("Private");

    class AvailabilityLookup(values: Map<String, AvailabilityType>, variant: Int) : ValueHolder<AvailabilityType>(values, variant)
    companion object {
        val BY_LABEL = AvailabilityLookup(entries.associateBy { it.label }, 0)
    }
}
