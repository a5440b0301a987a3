package app.home2

/**
 * Interface for reporting download progress
 */
interface ProgressListener {
    /**
     * Called when download progress changes
     * @param contentId ID of the content being downloaded
     * @param progress Download progress
     */
    fun onProgressUpdate(contentId: String, progress: Float)
}
