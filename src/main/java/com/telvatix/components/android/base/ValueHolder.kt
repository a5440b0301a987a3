package com.telvatix.components.android.base

import java.util.Arrays
import y1.l_2

abstract class ValueHolder<out T>(
    protected val values: T,
    private val kind: Int,
) : l_2 {
    override fun b(): List<*> {
        // values must be a List, or this cast throws ClassCastException.
        return values as List<*>
    }

    override fun c(): Boolean {
        val list = values as List<*>
        // True for an empty list, or one holding a single element whose own c() is true.
        return list.isEmpty() || (list.size == 1 && (list[0] as F1.a_2).c())
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 1 gets the values listing; an empty list prints as an empty string.
            1 -> visualize((values as List<*>).toTypedArray())
            else -> super.toString()
        }
    }

    private fun visualize(values: Array<*>): String {
        val builder = StringBuilder()

        if (values.isNotEmpty()) {
            builder.append("values=${Arrays.toString(values)}")
        }

        return builder.toString()
    }
}
