package app.home2

/**
 * What changed the home shelf's licenses last; LibraryChangeHandler picks its refresh by the
 * ordinal: 0 reloads every section, 1 refreshes the downloaded cover, 2 drops the returned
 * license, 3 refills the sections after a file was deleted.
 */
enum class DetailState {
    SYNC_NEW,
    DOWNLOAD_CONTENT,
    RETURN_LICENSE,
    DELETE_FILE
}
