package app.listeners2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.screens.SponsorListBinding

/** The sponsor list's pull-to-refresh layout, which the shared observers reach as its root view. */
internal val SponsorListBinding.rootView: SwipeRefreshLayout get() = refreshLayout
