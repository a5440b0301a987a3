/*
 * Builds a TextToSpeechViewModel as a component factory, pulling the engine, audio config and
 * module config from the container by class. It also hosts a static comparison helper that orders
 * null first. The remaining open methods are hooks that subclasses can override.
 */
package app.comparison

import components.ComponentContainer
import components.ComponentFactory
import config.AudioConfig
import config.ModuleConfig
import tts.TextToSpeechViewModel
import tts.TtsEngine

open class ServiceModule() : ComponentFactory {
    companion object {
        // Compares two nullable values, ordering null before any value.
        @JvmStatic
        fun compareNullsFirst(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            // The identity test runs first, so two nulls or the same object compare equal before
            // either null check; compareNullsFirst(null, 5) gives -1 and compareNullsFirst(5,
            // null) gives 1.
            if (a === b) {
                return 0
            }
            if (a == null) {
                return -1
            }
            if (b == null) {
                return 1
            }
            return a.compareTo(b)
        }
    }

    /**
     * Each call builds a new view model; nothing is cached here.
     */
    override fun create(container: ComponentContainer): Any {
        return TextToSpeechViewModel(
            engine = container.get(TtsEngine::class.java),
            audioConfig = container.get(AudioConfig::class.java),
            moduleConfig = container.get(ModuleConfig::class.java)
        )
    }

    open fun clear() {
        throw NullPointerException()
    }

    open fun isEnabled(): kotlin.Boolean {
        return false
    }

    open fun reset() {
        throw NullPointerException()
    }

    open fun setEnabled(enabled: kotlin.Boolean) {
    }

    open fun setLevel(value: kotlin.Int) {
        throw NullPointerException()
    }

    open fun setVisible(visible: kotlin.Boolean) {
    }
}
