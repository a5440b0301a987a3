package app.task;

import com.google.android.gms.tasks.Task;

/**
 * An interface representing a type that provides a {@link Task}.
 */
public interface TaskSource {
    void reset();

    /**
     * This returns a raw Task, so callers cast the result to what the source yields.
     */
    Task getTask();
}
