/*
 * Wraps a one-argument function as a LiveData Observer whose onChanged passes each value to that
 * function. Equality and the hash code follow the wrapped function, so two adapters around the
 * same function compare equal.
 */
package com.melnetec.ebookreader.epub

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter(
    private val function: Function1<*, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            val delegate = getFunctionDelegate()
            val otherDelegate = other.getFunctionDelegate()
            return delegate == otherDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        (function as Function1<Any?, Unit>).invoke(value)
    }
}
