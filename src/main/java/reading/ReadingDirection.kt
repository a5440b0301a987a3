package reading

/**
 * Page direction of a reading record, stored as the lower-cased name. Ordinal 0 is vertical and
 * ordinal 1 horizontal, the order the PDF reader's direction preference follows.
 */
enum class ReadingDirection {
    Vertical,
    Horizontal
}
