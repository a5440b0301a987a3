package app.main

import app.api.StatisticsApiFactory

internal suspend fun saveUsageStats() {
    // Every Throwable is printed and swallowed, so callers never see a failure.
    try {
        StatisticsApiFactory.create3().recordLogin()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
