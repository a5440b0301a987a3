package reading

/**
 * Reader colour theme of a reading record, stored by name. The readers map the ordinal to their
 * theme: 0 light (normal), 1 sepia, 2 blue, 3 dark.
 */
enum class ReadingTheme {
    Normal,
    Sepia,
    Blue,
    Dark
}
