package logmodel;

import java.util.List;

/** One upload of the transport: the log requests sent together in one body. */
public final class BatchedLogRequest {
    public final List<Object> logRequests;

    public BatchedLogRequest(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
