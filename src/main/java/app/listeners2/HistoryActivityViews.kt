package app.listeners2

import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import app.binding.HistoryBinding
import com.telvatix.elibrary.android.features.history.HistoryActivity
import app.history.BibliographyAdapter
import app.history.HistoryAdapter

/** The history screen's book list under the names the shared observers use. */
internal var HistoryActivity.historyAdapter: HistoryAdapter
    get() = bookAdapter
    set(value) {
        bookAdapter = value
    }

internal val HistoryBinding.historyRecyclerView: RecyclerView get() = bookRecycler

internal val HistoryBinding.emptyHistoryView: android.view.View get() = bookText

/** The history screen's bibliography list under the names the shared observers use. */
internal var HistoryActivity.historyBibAdapter: BibliographyAdapter
    get() = bibAdapter
    set(value) {
        bibAdapter = value
    }

internal val HistoryBinding.historyBibRecyclerView: RecyclerView get() = bibRecycler

internal val HistoryBinding.emptyHistoryBibView: android.view.View get() = bibText
