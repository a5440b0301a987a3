package org.readium.r2.streamer.parser.cbz

import java.util.Comparator
import org.readium.r2.shared.Link

/**
 * Sorts Link objects by href; any argument that is not a Link makes the cast throw.
 */
class CBZParserComparator<T> : Comparator<Any?> {
    override fun compare(t1: Any?, t2: Any?): Int {
        return compareValues((t1 as Link).href, (t2 as Link).href)
    }
}
