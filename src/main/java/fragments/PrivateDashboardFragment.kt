package fragments

import app.filter.BookSelectionCallback

/**
 * What the kiosk's private dashboard page asks of its host: the library's own page for the period
 * the user picks (GET kiosk/dashboard/private?period=...), answered through the callback.
 */
interface PrivateDashboardFragment {

    /** The periods the page covers; the name is the period sent to the backend. */
    enum class SortPeriod { Daily, Monthly, AllTime }

    interface SortTimeListener {
        fun onSortTimeSelected(time: SortPeriod, callback: BookSelectionCallback?)
    }
}
