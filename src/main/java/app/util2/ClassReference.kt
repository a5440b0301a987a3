/*
 * Wraps a Java Class as a ClassRef. Two references are equal when they wrap the same Class, and
 * the hash follows that Class.
 */
package app.util2

class ClassReference(private val jClass: Class<*>) : ClassRef {
    override fun getJClass(): Class<*> = jClass

    override fun equals(other: Any?): Boolean = other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}
