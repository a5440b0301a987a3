package fragments

import app.library.ContentSource

/**
 * What the kiosk's dashboard page asks of its host: the ranking of the period the user picks. The
 * host fetches it (GET kiosk/dashboard?period=...) and answers through the callback.
 */
interface DashboardFragment {

    /** The periods the ranking covers; the name is the period sent to the backend. */
    enum class TimeRange { Daily, Monthly, AllTime }

    fun interface TimeRangeCallback {
        fun onResult(content: List<ContentSource.ContentItem>?)
    }

    interface TimeRangeListener {
        fun onTimeRangeSelected(time: TimeRange, callback: TimeRangeCallback?)
    }
}
