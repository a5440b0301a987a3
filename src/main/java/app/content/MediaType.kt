/*
 * Names media kinds with their labels and exposes BY_LABEL, a ValueHolder built from a map of
 * label to entry with variant 0.
 */
package app.content

import com.telvatix.components.android.base.ValueHolder

enum class MediaType(val label: String) {
    AUDIOBOOK("audioBook"),
    /**
     * "audio_book" and "audioBook" are distinct keys, so both spellings resolve, each to its own
     * entry.
     */
    AUDIO_BOOK("audio_book"),
    AUDIO_BOOK_CHAPTER("audio_book_chapter"),
    MAGAZINE("magazine"),
    NEWSPAPER("newspaper"),
    PODCAST("podcast"),
    PODCAST_EPISODE("podcast_episode"),
    VIDEO("video"),
    SET("set"),
    BIBLIOGRAPHY("bibliography"),
    EQUIPMENT("equipment"),
    EBOOK("ebook");

    class MediaTypeLookup(values: Map<String, MediaType>, variant: Int) : ValueHolder<MediaType>(values, variant)
    companion object {
        val BY_LABEL = MediaTypeLookup(entries.associateBy { it.label }, 0)
    }
}
