/*
 * Continuation attached to both raced tasks that copies the first outcome into the shared
 * completion source. Success and failure go through the try-setters, so the task that finishes
 * first wins and later outcomes are dropped.
 */
package app.tasks3;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskResultForwarder implements Continuation {
  public final TaskCompletionSource completionSource;
  public final AtomicBoolean cancelled;
  public final CancellationTokenSource cancellationSource;

  public TaskResultForwarder(
          TaskCompletionSource completionSource,
          AtomicBoolean cancelled,
          CancellationTokenSource cancellationSource) {
    this.completionSource = completionSource;
    this.cancelled = cancelled;
    this.cancellationSource = cancellationSource;
  }

  @Override
  public Object then(Task task) {
    if (task.isSuccessful()) {
      completionSource.trySetResult(task.getResult());
    } else if (task.getException() != null) {
      completionSource.trySetException(task.getException());
    } else if (cancelled.getAndSet(true)) {
      cancellationSource.cancel();
    }

    // An already completed task is returned so the continuation chain ends at once.
    return Tasks.forResult(null);
  }
}
