package app.functional

/**
 * Only R is passed on to kotlin.Function; P1 to P3 are not used here.
 */
interface ReturningFunction3<P1, P2, P3, R> : Function<R>
