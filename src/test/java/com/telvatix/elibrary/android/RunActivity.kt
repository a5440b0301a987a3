package com.telvatix.elibrary.android

import org.junit.runner.JUnitCore
import org.junit.runner.Request
import kotlin.system.exitProcess

/** The start command (`mvn -B -Prun -DskipTests test`): Robolectric needs its runner, so main runs one JUnit request. */
object RunActivity {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(Request.method(StartApp::class.java, "start"))
        result.failures.forEach { println(it.trace) }
        println("RunActivity: run=${result.runCount} failed=${result.failureCount}")
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
