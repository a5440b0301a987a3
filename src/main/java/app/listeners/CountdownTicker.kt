/*
 * Counts a shared `IntRef` down once per second, writes the remaining seconds onto the button and
 * reposts itself. Starting at 3, the labels read 3s, 2s, 1s and then 1s again.
 */
package app.listeners

import android.os.Handler
import android.widget.Button
import kotlin.jvm.internal.Ref

class CountdownTicker(
    private val counter: Ref.IntRef,
    private val button: Button?,
    private val handler: Handler
) : Runnable {
    override fun run() {
        if (counter.element > 0) {
            button?.text = "ปิด (${counter.element}s)"
            counter.element--
            handler.postDelayed(this, 1000)
        } else {
            // The count has reached zero, so posting stops here.
            button?.text = "ปิด (1s)"
            handler.removeCallbacks(this)
        }
    }
}
