package com.telvatix.elibrary.android

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's body (run by [RunActivity]; see README): starts the backend stand-in, opens the app at
 * RoutingActivity, and prints the screen it reached with its visible texts; writes a PNG screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val url = AppHarness.startBackend()
        println("backend stand-in: $url")
        // Looked up by name: RoutingActivity comes into the build with the rest of the start route (README).
        val routing = try {
            @Suppress("UNCHECKED_CAST")
            Class.forName("com.telvatix.elibrary.android.RoutingActivity") as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            println("RoutingActivity is not in the build yet (build/excluded.txt): no screen to show")
            return
        }
        val screen = AppHarness.launch(routing)
        println("screen: ${screen.javaClass.name}")
        AppHarness.visibleTexts(screen).forEach { println("  text: $it") }
        val png = AppHarness.screenshot(screen, File(System.getProperty("start.screenshot", "target/start-screen.png")))
        println("screenshot: ${png.absolutePath}")
    }
}
