package app.tasks3;

import executors.DirectExecutor;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Races two tasks. The returned task takes the result or failure of whichever task finishes
 * first, and is cancelled only once both tasks have been cancelled.
 */
public final class TaskRaces {
    public static final DirectExecutor directExecutor = new DirectExecutor();

    @SuppressWarnings("unchecked")
    public static <T> Task<T> race(Task<T> delayShutdownTask, Task<T> forceShutdownTask) {
        CancellationTokenSource cancellationSource = new CancellationTokenSource();
        // The source is bound to this token, so cancellationSource.cancel() cancels the returned
        // task.
        TaskCompletionSource<Object> completionSource = new TaskCompletionSource<>(
                cancellationSource.getToken()
        );

        // Shared between both continuations to tell the first cancellation from the second.
        AtomicBoolean cancelled = new AtomicBoolean(false);

        TaskResultForwarder forwarder = new TaskResultForwarder(
                completionSource, cancelled, cancellationSource
        );

        // The same forwarder goes on both tasks. The tasks returned by continueWithTask are not
        // kept.
        delayShutdownTask.continueWithTask(directExecutor, forwarder);
        forceShutdownTask.continueWithTask(directExecutor, forwarder);
        // The cast is unchecked: the source is typed Object but only receives results from the two
        // Task<T> arguments.
        return (Task<T>) completionSource.getTask();
    }
}
