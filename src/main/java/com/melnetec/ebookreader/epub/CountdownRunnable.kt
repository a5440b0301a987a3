package com.melnetec.ebookreader.epub

import android.os.Handler
import android.widget.Button
import kotlin.jvm.internal.Ref

// Counts the close button down once per second until the remaining seconds run out.
class CountdownRunnable(
    private val state: Ref.IntRef,
    private val button: Button?,
    private val handler: Handler
) : Runnable {
    override fun run() {
        val remaining = state.element
        val btn = button
        // Each run shows the count, decrements it and reposts itself. Starting from 3, the button
        // shows 3, 2 and 1 a second apart.
        if (remaining > 0) {
            btn?.text = "ปิด (" + remaining + "s)"
            state.element--
            handler.postDelayed(this, 1000L)
        } else {
            btn?.text = "ปิด"
            // Removing callbacks also drops any copy still queued on the handler.
            handler.removeCallbacks(this)
        }
    }
}
