/*
 * Stage 0 casts the argument to DialogInterface, runs task as a RefreshMainAction and returns
 * Unit; any other stage returns whether a Reading's licenseId equals task as a String.
 */
package app.activity

import android.content.DialogInterface
import app.license2.Reading
import app.main.RefreshMainAction
import java.io.Serializable

// Holds two callbacks in one class; stateStage selects which one runs
class SwitchableLambda(private val stateStage: Int, private val task: Serializable) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? {
        return when (stateStage) {
            0 -> {
                value as DialogInterface
                (task as RefreshMainAction).invoke()
                Unit
            }
            else -> {
                value as Reading
                task as String
                value.licenseId == task
            }
        }
    }
}
