/*
 * Records a login via the statistics API; any thrown failure is printed and swallowed.
 */
package app.main

import app.api.createStatisticsApi

internal suspend fun saveUsageStats() {
    try {
        createStatisticsApi().recordLogin()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
