package com.talvato.android.quinoa.lib.errors.upload;

import com.talvato.android.quinoa.lib.GlobalGson;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.errors.ErrorEvent;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorContextField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorNotifierField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorRequestField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorServerField;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.concurrent.TimeUnit;

/**
 * A class to send information relating to any crashes or errors thrown by the SDK.
 */
public class ErrorUploader {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Tracer TRACER = new Tracer("ErrorUploader");
    /**
     * One minute, cast to int for the timeout setters.
     */
    private static final int TIMEOUT_MS = (int) TimeConstants.MINUTE.numMs();

    private final String mUrl;
    private final String mUserId;

    /**
     * Creates an uploader ready to send information to the specified url with a specific user id.
     *
     * @param url    The url to send the payload to
     * @param userId The userID associated with the error
     */
    public ErrorUploader(final String url, final String userId) {
        this.mUrl = url;
        this.mUserId = userId;
    }

    /**
     * Sends an array of errors to the currently set URL.
     * No guarantees can be made on whether the errors will be received at the other end.
     * This is a blocking call.
     *
     * @param errors The errors to send including all required metadata.
     */
    public void sendErrors(final ErrorEvent[] errors) {
        // One request per event. A failed send is only traced, and the loop moves on to the next
        // event.
        for (final ErrorEvent error : errors) {
            final ErrorPayload errorPayload = createPayload(error);
            sendError(errorPayload);
        }
    }

    private void sendError(final ErrorPayload errorPayload) {
        try {
            // A new client is built for every send, so each request gets its own timeouts.
            final OkHttpClient client = new OkHttpClient();
            client.setReadTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            client.setConnectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            final String errorJson = GlobalGson.INSTANCE.toJson(errorPayload);
            final RequestBody body = RequestBody.create(JSON, errorJson);
            final Request request = new Request.Builder()
                    .url(mUrl)
                    .header("X-API-Key", "YOUR_API_KEY")
                    .header("Content-Type", "application/json; charset=utf-8")
                    .header("Accept", "application/json")
                    .post(body)
                    .build();
            // The call blocks for up to the read and connect timeouts.
            final Response response = client.newCall(request).execute();

            TRACER.trace("HTTP Code is " + response.code());
            // string() reads the whole body, which also releases the response.
            TRACER.trace("Body " + response.body().string());
        } catch (final Exception e) {
            TRACER.traceError(e);
        }
    }

    private ErrorPayload createPayload(final ErrorEvent error) {
        // Every payload gets a fresh request field built from the same user id.
        final ErrorContextField errorContextField = new ErrorContextField(mUserId, 1);
        final ErrorRequestField errorRequestField = new ErrorRequestField(errorContextField);
        return new ErrorPayload(error, ErrorNotifierField.STANDARD, errorRequestField,
                new ErrorServerField());
    }
}
