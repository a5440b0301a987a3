package reading

/** Page layout of a reading record, stored as the lower-cased name ("single"). */
enum class PageMode {
    Single
}
