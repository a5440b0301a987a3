/*
 * Turns a BufferedReader into a lazy Sequence of lines, read one at a time as the iterator asks
 * for them. Every iterator reads from the same reader, so a second pass continues where the reader
 * stopped and does not start again.
 */
package app.files2

import java.io.BufferedReader
import java.util.NoSuchElementException

class LineSequence(val reader: BufferedReader) : Sequence<String> {

    override fun iterator(): Iterator<String> = LineIterator()

    private inner class LineIterator: Iterator<String> {
        private var nextLine: String? = null
        private var done = false

        // The line read ahead is cached, so calling hasNext again does not use up more lines. Once
        // done is set, the reader is never read again.
        override fun hasNext(): Boolean {
            if (nextLine == null && !done) {
                nextLine = reader.readLine()
                if (nextLine == null) {
                    done = true
                }
            }
            return nextLine != null
        }

        override fun next(): String {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            val answer = nextLine
            // Clearing the cache makes the next hasNext read a new line.
            nextLine = null
            return answer!!
        }
    }
}
