package app.ui

import androidx.recyclerview.widget.RecyclerView

internal fun RecyclerView.Adapter<*>.notifyRangeChanged(beforeSize: Int, afterSize: Int) {
    try {
        when {
            beforeSize == 0 -> {
                // Row 0 is the one row an adapter may show for an empty list; the rest are new.
                notifyItemChanged(0)
                if (afterSize > 1) notifyItemRangeInserted(1, afterSize - 1)
            }
            // Example: going from 5 to 3 changes rows 0..2 and removes rows 3..4. Going from 3 to
            // 5 changes rows 0..2 and inserts rows 3..4.
            beforeSize > afterSize -> {
                notifyItemRangeChanged(0, afterSize)
                notifyItemRangeRemoved(afterSize, beforeSize - afterSize)
            }
            beforeSize < afterSize -> {
                notifyItemRangeChanged(0, beforeSize)
                notifyItemRangeInserted(beforeSize, afterSize - beforeSize)
            }
            else -> notifyItemRangeChanged(0, beforeSize)
        }
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    }
}

/** The same update for callers that pass the adapter as an argument. */
@JvmName("notifyRangeChangedOn")
internal fun notifyRangeChanged(adapter: RecyclerView.Adapter<*>, beforeSize: Int, afterSize: Int) =
    adapter.notifyRangeChanged(beforeSize, afterSize)
