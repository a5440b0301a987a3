/*
 * Async transform that takes no data from its input. It blocks on the source future, casts the
 * result to a TaskSource and returns the future from startPrimary. A failure of the source
 * surfaces from apply as ExecutionException, and an interruption as InterruptedException.
 */
package app.listeners;

import app.concurrent.ListenableFuture;
import app.tasks.TaskSource;

import java.util.concurrent.ExecutionException;

import transform.AsyncTransform;

public final class FutureConfigMapper implements AsyncTransform {
    public final Object source;

    public FutureConfigMapper(Object obj) {
        this.source = obj;
    }

    @Override // transform.AsyncTransform
    public ListenableFuture apply(Object obj) throws InterruptedException, ExecutionException {
        TaskSource taskSource = (TaskSource) obj;
        return ((TaskSource) ((ListenableFuture) this.source).get()).startPrimary();
    }
}
