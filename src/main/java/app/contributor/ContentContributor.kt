/*
 * Nullable contributor record whose no-argument constructor sets only isEnabled and isHeader, both
 * true.
 */
package app.contributor

data class ContentContributor(
    val contributorName: String?,
    val contributorId: String?,
    val isEnabled: Boolean?,
    val isHeader: Boolean?,
    val label: String?,
    val role: String?
) {
    constructor() : this(null, null, true, true, null, null)
}
