/*
 * Holds a tag's id and name, both optional and null by default.
 */
package app.model

data class TagsModel(
    val tagId: String? = null,
    val tagName: String? = null
)
