/*
 * Marks a function type that also reports its arity as an integer.
 */
package app.util2

public interface ArityFunction<out R> : Function<R> {
    public val arity: Int
}
