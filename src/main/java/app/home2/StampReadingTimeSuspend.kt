/*
 * Writes readTime as the last reading time of the license identified by contentId, through the
 * license DAO.
 */
package app.home2

class StampReadingTimeSuspend(
    private val viewModel: HomeViewModel,
    private val contentId: String,
    private val readTime: Long
) {
    suspend fun execute() {
        val dao = this.viewModel.licenseRepository.licenseDao
        dao.updateLastReading(this.readTime, this.contentId)
    }
}
