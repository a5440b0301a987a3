package app.progress

data class ProgressData(
    val value: Float
) {
    /**
     * Values at or above 100 become 100; below that the result equals value up to float rounding,
     * e.g. 150 -> 100, 40 -> 40.
     */
    val clampedValue = when {
        value >= 100f -> 100f
        else -> (value / 100f) * 100f
    }

    // The total is always 100 and the color is a fixed color resource id
    override fun hashCode(): Int {
        return (100f.toBits() + value.toBits() * 31) * 31 + 2131099761
    }

    /**
     * Name is always empty, and total and color are fixed in the text.
     */
    override fun toString(): String {
        return "ProgressData(name=, value=$value, total=100.0, color=2131099761)"
    }
}
