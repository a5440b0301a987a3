/*
 * One settings row; the no-arg constructor yields icon 0 and empty strings.
 */
package stream.settings

data class StreamMenu(
        val icon: Int,
        val label: Pair<String, String>,
        val active: String
) {
    constructor() : this(0, Pair("", ""), "")
}
