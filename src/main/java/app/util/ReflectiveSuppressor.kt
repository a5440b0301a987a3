/*
 * Calls Throwable.addSuppressed through a Method found once by scanning Throwable's public
 * methods, so no direct reference to it is needed. If no matching method exists, the call does
 * nothing.
 */
package app.util

import java.lang.reflect.Method

/**
 * Reflection-based fallback for java.lang.Throwable#addSuppressed(Throwable).
 */
internal open class ReflectiveSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Method.invoke wraps anything addSuppressed throws in an InvocationTargetException. A
        // null method makes this a no-op, and the exception is not recorded.
        AddSuppressedMethod.addSuppressedMethod?.invoke(cause, exception)
    }

    private object AddSuppressedMethod {
        val addSuppressedMethod: Method? = getAddSuppressedMethodOrNull()

        init {
            // The getSuppressed lookup runs, but its result is not kept.
            getGetSuppressedMethodOrNull()
        }

        private fun getAddSuppressedMethodOrNull(): Method? {
            for (method in Throwable::class.java.methods) {
                val parameterTypes: Array<Class<*>> = method.parameterTypes
                // The match is by name plus a single Throwable parameter, which excludes any other
                // overload.
                if (method.name == "addSuppressed" &&
                    parameterTypes.size == 1 &&
                    parameterTypes[0] == Throwable::class.java) {
                    return method
                }
            }

            return null
        }

        private fun getGetSuppressedMethodOrNull(): Method? {
            for (method in Throwable::class.java.methods) {
                if (method.name == "getSuppressed") {
                    return method
                }
            }

            return null
        }
    }
}
