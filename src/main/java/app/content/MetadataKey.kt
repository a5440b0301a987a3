/*
 * Names the metadata fields an item can carry, each with its label, and indexes the entries
 * privately by that label.
 */
package app.content

enum class MetadataKey(val label: String) {
    AUTHOR("author"),
    CO_AUTHOR("coAuthor"),
    EDITOR("editor"),
    CREATED("created"),
    PUBLISHER("publisher"),
    TRANSLATOR("translator"),
    NARRATOR("narrator"),
    CO_NARRATOR("coNarrator"),
    AUDIO_NARRATOR("audioNarrator"),
    CHANNEL("Channel"),
    LANGUAGE("language"),
    CONTENT_POOL("contentPool"),
    ILLUSTRATOR("illustrator"),
    /**
     * Keys are matched exactly, spaces and case included, so "mix engineer" and "Channel" resolve
     * only in that form.
     */
    MIX_ENGINEER("mix engineer"),
    MOTION_ANIMATION("motion and animation"),
    CALL_NUMBER("callNumber"),
    CATEGORY("category"),
    DEWEY("dewey"),
    STORAGE_LOCATION("storageLocation"),
    EQUIPMENT_CATEGORY("equipmentCategory"),
    EQUIPMENT_SUBCATEGORY("equipmentSubcategory");

    companion object {
        private val BY_VALUE = entries.associateBy { it.label }
    }
}
