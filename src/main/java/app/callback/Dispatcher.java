/*
 * Declares dispatching an EbookDetailsCallback on an Executor and setting the callback from a
 * Request.
 */
package app.callback;

import app.request.Request;

import java.util.concurrent.Executor;

public interface Dispatcher {
    void dispatch(Executor executor, EbookDetailsCallback callback);

    void setCallback(Request request);
}
