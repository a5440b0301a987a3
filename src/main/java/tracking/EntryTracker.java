package tracking;

import java.util.AbstractMap;

/** Keeps entries by key so they can all be released together; entries is null until one is added. */
public class EntryTracker {
    public AbstractMap<Object, TrackedEntry> entries;
}
