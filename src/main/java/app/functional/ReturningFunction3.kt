package app.functional

import app.core.FunctionDelegate

/**
 * Only R is passed on to FunctionDelegate; P1 to P3 are not used here.
 */
interface ReturningFunction3<P1, P2, P3, R> : FunctionDelegate<R>
