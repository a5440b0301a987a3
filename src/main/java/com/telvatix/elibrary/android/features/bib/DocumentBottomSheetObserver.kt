/*
 * Wraps a function as an Observer that passes every changed value to it. Equality and hash code
 * come from the wrapped function, so two wrappers around the same function count as the same
 * observer.
 */
package com.telvatix.elibrary.android.features.bib

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class DocumentBottomSheetObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun equals(`object`: Any?): Boolean {
        return `object` is Observer<*> && `object` is FunctionAdapter && this.functionDelegate == (`object` as FunctionAdapter).functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
