package transform;

import app.concurrent.ListenableFuture;

/** Turns the result of one future into the next future of a chain (FutureConfigMapper, SchemeCallbacks). */
public interface AsyncTransform {
    ListenableFuture apply(Object input) throws Exception;
}
