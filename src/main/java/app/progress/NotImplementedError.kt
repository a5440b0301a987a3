/*
 * An Error rather than an Exception, so catch blocks for Exception let it pass through.
 */
package app.progress

class NotImplementedError(message: String) : Error(message)
