package app.download

import app.home2.ProgressListener

/** A license whose file is being downloaded: its place in the shelf list and who hears its progress. */
class DownloadItem(
    val licenseId: String,
    val position: Int,
    val listener: ProgressListener?
)
