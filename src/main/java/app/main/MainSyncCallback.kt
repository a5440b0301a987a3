/*
 * Handles a value by index. Index 0 takes a list of reading records and, for records not yet
 * uploaded, saves reading positions, posts reading statistics and updates license progress. Index
 * 1 passes trimmed password text to the register view model, and any other index runs target as an
 * action. The action constructor fixes index 2, while the activity constructor takes the index
 * from the caller. Each sync step launches its work on IO in a view-model scope and returns
 * without waiting.
 */
package app.main

import androidx.lifecycle.viewModelScope
import com.telvatix.components.android.base.BaseActivity
import app.reading4.ReadingRecord
import app.home2.PostReadingTimeStatisticsCoroutine
import app.home2.UpdateLicenseProgressAction
import app.ui.isNetworkConnected
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.register.RegisterActivity
import com.telvatix.elibrary.android.model.request.SaveReadingTimeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainSyncCallback private constructor(private val index: Int, private val target: Any) : (Any?) -> Unit {

    constructor(activity: BaseActivity, index: Int) : this(index, activity)

    constructor(action: () -> Unit) : this(2, action)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // A null list ends the call with nothing done.
                val optionList = value as List<ReadingRecord>?

                if (optionList == null) return

                // Only records with uploaded at zero or below count as pending, and the later
                // filters repeat this check.
                val recordList = optionList.filter { it.uploaded <= 0L }
                val activity = target as MainActivity

                /*Update Reading Time*/
                if (activity.isNetworkConnected()) {
                    try {
                        // For each license, the chosen record is the pending one with the latest
                        // stopReading whose contentId equals the license's licenseId. For example,
                        // records stopping at 100 and 250 for one license give the one at 250.
                        activity.homeVm.licenses.value?.forEach { license ->
                            (recordList.filter {
                                it.uploaded <= 0L && it.contentId == license.licenseId
                            }.maxByOrNull { it.stopReading })?.let { record ->
                                val readingTimeRequestBody = SaveReadingTimeRequestBody.ReadingTime(
                                    licenseType = license.licenseType,
                                    licenseId = license.licenseId,
                                    contentId = license.contentId,
                                    uploadId = record.uploadId,
                                    uploadDate = record.stopReading,
                                    startDate = record.startReading,
                                    endDate = record.stopReading,
                                )

                                // The reading position is saved only when the request body judges
                                // the start-to-end period valid, and the body is used for nothing
                                // but this check.
                                if (readingTimeRequestBody.isValidPeriod()) {
                                    activity.mainVm.run {
                                        val licenseId = license.licenseId
                                        val locator = record.toLocator()
                                        val option = record.toReadingOption()
                                        // The locator and option are built before launching, so
                                        // the coroutine captures fixed values.
                                        viewModelScope.launch(Dispatchers.IO) {
                                            saveReadingOptionCoroutine(
                                                this@run,
                                                locator = locator,
                                                option = option,
                                                bookId = licenseId
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        // Only exceptions thrown synchronously in the loop land here, and the
                        // launched coroutines fail separately. A failure stops the remaining
                        // licenses but not the statistics step.
                        t.printStackTrace()
                    }
                }
                /* Update Reading Statistics */
                if (activity.isNetworkConnected()) {
                    try {
                        val homeVM = activity.homeVm
                        // With no licenses loaded, contentIds is empty and nothing is uploaded.
                        val contentIds = homeVM.licenses.value?.map { it.licenseId } ?: listOf()
                        recordList.filter { it.uploaded <= 0L && contentIds.contains(it.contentId) }.let { uploadReadings ->
                            if (uploadReadings.isNotEmpty()) {
                                homeVM.viewModelScope.launch(Dispatchers.IO) {
                                    // The records are copied into a new ArrayList, so the
                                    // coroutine works on its own list.
                                    PostReadingTimeStatisticsCoroutine(ArrayList(uploadReadings), homeVM, activity).invoke(this)
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }

                // The progress update runs whatever the network state is, using the latest pending
                // record for each license.
                val homeVM = activity.homeVm
                homeVM.licenses.value?.forEach { license ->
                    (recordList.filter {
                        it.contentId == license.licenseId
                    }.maxByOrNull { it.stopReading }).let { record ->
                        record?.run {
                            val licenseId = license.licenseId
                            val lastTime = record.stopReading
                            val progression = record.progression

                            /**
                             * A progression outside 0 to 1, such as 1.2, skips the update.
                             */
                            if (progression.toDouble() in 0.0..1.0) {
                                // The last reading time is either in milliseconds or in seconds
                                val isValidTime = lastTime >= 0 && try {
                                    // Values above 9999999999 are read as milliseconds and
                                    // compared with the current time in milliseconds, and smaller
                                    // ones are read as seconds. A time in the future fails the
                                    // check. For example, 1700000000 is compared against the
                                    // current time in seconds.
                                    lastTime <= if (lastTime > 9999999999L) System.currentTimeMillis() else System.currentTimeMillis() / 1000
                                } catch (t: Throwable) {
                                    t.printStackTrace()
                                    false
                                }
                                if (isValidTime) {
                                    homeVM.viewModelScope.launch(Dispatchers.IO) {
                                        UpdateLicenseProgressAction(homeVM, lastTime, progression, licenseId).run()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                val text = value as String
                (target as RegisterActivity).registerVm.setPassword(text.trim())
            }

            else -> (target as () -> Unit).invoke()
        }
    }
}
