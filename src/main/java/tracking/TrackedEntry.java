package tracking;

/** An entry held by an {@link EntryTracker} that can be let go. */
public interface TrackedEntry {
    void release();
}
