package app.progress

/**
 * Extends Error, so catch blocks for Exception will not catch it.
 */
class d_2(message: String) : Error(message)
