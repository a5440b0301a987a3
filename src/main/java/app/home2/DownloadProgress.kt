/*
 * Carries one license's download progress, as posted to the home view state.
 */
package app.home2

data class DownloadProgress(val licenseId: String = "", val progress: Float = 0.0f)
