package app.tasks3;

import callables.Callable2;
import continuations.Runnable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * An {@link Executor} that chains enqueued work so it runs one item after another;
 * {@link #execute} runs directly on the wrapped executor.
 */
public final class SerialTaskExecutor implements Executor {
  /**
   * Guards lastTask. Reading and replacing it must happen together, or two enqueues could chain
   * onto the same predecessor and run concurrently.
   */
  public final Object lock = new Object();
  /**
   * Starts as a completed task so the first enqueued item can start at once.
   */
  public Task<?> lastTask = Tasks.forResult(null);

  public final ExecutorService executor;

  public SerialTaskExecutor(ExecutorService executor) {
    this.executor = executor;
  }

  @Override
  public void execute(java.lang.Runnable command) {
    // Bypasses the queue, so this work may run concurrently with enqueued items.
    executor.execute(command);
  }

  /**
   * Enqueues a runnable to run after the pending tasks and marks the enqueued task finished
   * once finished.
   *
   * @param command task to run after the pending tasks
   * @return task which is marked finished once the command finishes
   */
  @SuppressWarnings("unchecked")
  public Task<Void> enqueue(final java.lang.Runnable command) {
    synchronized (lock) {
      lastTask = lastTask.continueWithTask(executor, new Runnable(command));
      return (Task<Void>) lastTask;
    }
  }

  /**
   * Enqueues a {@link Callable2} to run after the pending tasks and marks the enqueued task
   * finished once finished.
   *
   * @param callable task to run after the pending tasks
   * @return task which is marked finished once the command finishes
   */
  public Task enqueueCallable(final Callable2 callable) {
    synchronized (lock) {
      // The callable runs even if earlier queued work failed, because the adapter ignores the
      // previous task. The returned task is the one the callable produces.
      lastTask = lastTask.continueWithTask(executor, new TaskCallbackAdapter(callable));
      return lastTask;
    }
  }
}
