package app.scanner;

import com.google.android.gms.tasks.OnSuccessListener;

import app.publisher.ClientBooksResponseHandler;

/**
 * OnSuccessListener that forwards the result of a successful task to a ClientBooksResponseHandler.
 *
 * @property callback Invoked with the result on success.
 */
public final class SuccessForwarder implements OnSuccessListener {

    /**
     * The callback is fixed at construction and is called once for each successful result.
     */
    public final ClientBooksResponseHandler callback;

    /**
     * @param callback The ClientBooksResponseHandler to invoke on success.
     */
    public SuccessForwarder(ClientBooksResponseHandler callback) {
        this.callback = callback;
    }

    /**
     * Called when the task completes successfully; delegates the result to the callback.
     */
    @Override
    public final void onSuccess(Object result) {
        ClientBooksResponseHandler handler = callback;
        // The result is passed untyped, so the handler must accept whatever the task produced.
        handler.invoke(result);
    }
}
