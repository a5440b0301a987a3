/*
 * Holds one untyped target that serves two unrelated roles, and each method casts it, so callers
 * must pair the target with the method they call. send treats it as a CctTransportBackend and
 * posts a batched log request as gzip-compressed JSON, then maps the outcome to an HttpResponse.
 * Connection and encoding failures become synthetic 500 and 400 responses, redirects come back
 * with their Location, and only a 200 body is read for a wait time. onActivityResult treats it as
 * an OnboardingActivity and finishes it on success or clears its pending QR code.
 */
package app.onboarding;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.encoders.EncodingException;
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity;

import jsonencoding.JsonDataEncoder;
import jsonencoding.JsonEncoderConfig;
import jsonencoding.JsonValueEncoderContext;
import logging.TransportLogging;
import logmodel.BatchedLogRequest;
import logmodel.LogResponse;
import transport.CctTransportBackend;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class HttpTransportBackend implements ActivityResultCallback<ActivityResult> {
    /**
     * Cast on every call, so its runtime type decides which of the two methods may be used.
     */
    public final Object target;

    public HttpTransportBackend(Object obj) {
        this.target = obj;
    }

    public final CctTransportBackend.HttpResponse send(CctTransportBackend.HttpRequest request) throws IOException {
        CctTransportBackend backend = (CctTransportBackend) this.target;
        // getClass() here only forces a NullPointerException for a null target before any
        // connection is opened.
        backend.getClass();
        String str = "CctTransportBackend";
        String tag = TransportLogging.getTag(str);
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", request.url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend's readTimeout field in milliseconds.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the status handling
        // below and are returned with their Location.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str2 = request.apiKey;
        if (str2 != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str2);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    JsonDataEncoder encoder = backend.dataEncoder;
                    BatchedLogRequest body = request.requestBody;
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                    JsonEncoderConfig config = (JsonEncoderConfig) encoder.config;
                    // A fresh encoding context per request writes the body through the writer
                    // chain into the gzip stream, using the config's object and value encoders,
                    // its fallback encoder and its null-handling flag.
                    JsonValueEncoderContext context = new JsonValueEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                    context.add(body);
                    context.close();
                    context.jsonWriter.flush();
                } catch (Throwable th) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                gZIPOutputStream.close();
            } catch (Throwable th3) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                }
                throw th3;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            TransportLogging.error(e, str, "Couldn't open connection, returning with 500");
            return new CctTransportBackend.HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e2) {
            TransportLogging.error(e2, str, "Couldn't encode request, returning with 400");
            return new CctTransportBackend.HttpResponse(400, null, 0L);
        }
        // This call sits outside the try above, so an IOException while reading the response
        // propagates to the caller.
        int responseCode = httpURLConnection.getResponseCode();
        String c = TransportLogging.getTag(str);
        if (Log.isLoggable(c, 4)) {
            Log.i(c, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        TransportLogging.debug(httpURLConnection.getHeaderField("Content-Type"), str, "Content-Type: %s");
        TransportLogging.debug(httpURLConnection.getHeaderField("Content-Encoding"), str, "Content-Encoding: %s");
        // 301, 302 and 307 fall through to the final return with the Location header as a URL; any
        // other non-200 code returns with no URL and zero wait.
        if (responseCode != 302) {
            if (responseCode != 301) {
                if (responseCode != 307) {
                    if (responseCode != 200) {
                        return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                    }
                    InputStream inputStream = httpURLConnection.getInputStream();
                    CctTransportBackend.HttpResponse response;
                    try {
                        InputStream stream;
                        // The body is unzipped only when the server labels it gzip; otherwise the
                        // raw stream is parsed.
                        if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                            stream = new GZIPInputStream(inputStream);
                        } else {
                            stream = inputStream;
                        }
                        try {
                            // Only the nextRequestWaitMillis field of the parsed LogResponse is
                            // kept in the result.
                            long nextRequestWaitMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis;
                            response = new CctTransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
                        } catch (Throwable th) {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Throwable th3) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable th4) {
                                th3.addSuppressed(th4);
                            }
                        }
                        throw th3;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    return response;
                }
            }
        }
        // new URL throws MalformedURLException, an IOException, when the Location value is not a
        // valid URL.
        return new CctTransportBackend.HttpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        OnboardingActivity onboardingActivity = (OnboardingActivity) this.target;
        Intrinsics.checkNotNullParameter(onboardingActivity, "this$0");
        // -1 is Activity.RESULT_OK: success closes onboarding, and any other result stops the
        // loading indicator and drops the pending QR code.
        if (activityResult.getResultCode() == -1) {
            onboardingActivity.finish();
            return;
        }
        onboardingActivity.hideLoading();
        onboardingActivity.setPendingQrCode(null);
    }
}
