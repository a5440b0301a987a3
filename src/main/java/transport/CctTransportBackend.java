package transport;

import java.net.URL;

import jsonencoding.JsonDataEncoder;
import logmodel.BatchedLogRequest;

/**
 * The upload backend's settings (app.onboarding.HttpTransportBackend sends with them): how a batch
 * is encoded and how long a response may take, and the request and response of one upload.
 */
public final class CctTransportBackend {
    public final JsonDataEncoder dataEncoder;
    public final int readTimeout;

    public CctTransportBackend(JsonDataEncoder dataEncoder, int readTimeout) {
        this.dataEncoder = dataEncoder;
        this.readTimeout = readTimeout;
    }

    /** One upload: where it goes, the batch it carries and the API key sent with it, if any. */
    public static final class HttpRequest {
        public final URL url;
        public final BatchedLogRequest requestBody;
        public final String apiKey;

        public HttpRequest(URL url, BatchedLogRequest requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    /** The outcome of an upload: the status, where a redirect points, and the wait the server asks for. */
    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
