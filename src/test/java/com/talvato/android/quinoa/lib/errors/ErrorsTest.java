package com.talvato.android.quinoa.lib.errors;

import static com.talvato.android.quinoa.lib.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;
import com.google.common.base.Optional;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.talvato.android.quinoa.lib.GlobalGson;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.UserDataManager;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadService;
import com.talvato.android.quinoa.lib.configuration.ConfigFileWriter;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatus;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;
import com.talvato.android.quinoa.lib.errors.upload.ErrorUploadingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ErrorsTest {

    private final QuinoaContext mQuinoaContext = new QuinoaContext(context());
    /**
     * Captured when the test is built, so tearDown can put back the handler that was in place
     * before.
     */
    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        // The error manager is static, so clearing it stops later tests from tracing into this
        // one.
        Tracer.setErrorManager(null);
        Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
    }

    /**
     * ErrorEvent's message is read from its Gson form, under the "message" key.
     */
    private static String message(ErrorEvent error) {
        return GlobalGson.INSTANCE.toJsonTree(error).getAsJsonObject().get("message").getAsString();
    }

    @Test
    public void tracedErrorsAreKeptFiveAtMostThenUploadedAndCleared() throws Exception {
        ErrorManager errorManager = new ErrorManager(mQuinoaContext);
        Tracer.setErrorManager(errorManager);
        // Six errors go in, but only five are kept, so "error 1", the oldest, is dropped.
        for (int i = 1; i <= 6; i++) {
            new Tracer("test").traceError(new IOException("error " + i));
        }

        MockWebServer server = new MockWebServer();
        // One response per expected upload, since each error is sent as its own POST.
        for (int i = 0; i < 5; i++) {
            server.enqueue(new MockResponse().setBody("{}"));
        }
        server.start();
        SensorConfigSettings settings = new SensorConfigSettings(1, "test");
        // The upload URL comes from the "url" key of the ERROR_UPLOADING section in the saved
        // config.
        settings.addGeneralSection(GeneralConfigType.ERROR_UPLOADING,
                Collections.<String, Object>singletonMap("url", server.url("/errors").toString()));
        new ConfigFileWriter().write(ConfigDownloadService.getConfigFilePath(mQuinoaContext),
                new ConfigSettingsStatusResult(ConfigSettingsStatus.DOWNLOAD_SUCCESS, Optional.of(settings)));

        int result = Robolectric.buildService(ErrorUploadingService.class).create().get()
                .onRunTask(new TaskParams(ErrorUploadingService.TAG));

        assertEquals(GcmNetworkManager.RESULT_SUCCESS, result);
        List<String> uploaded = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            JsonObject payload = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            uploaded.add(payload.getAsJsonObject("error").get("message").getAsString());
            // The user_email field carries the user id.
            assertEquals(new UserDataManager(mQuinoaContext).getUserId(),
                    payload.getAsJsonObject("request").getAsJsonObject("context").get("user_email").getAsString());
        }
        server.shutdown();
        // Uploads go oldest first among the five that were kept.
        assertEquals(java.util.Arrays.asList("error 2", "error 3", "error 4", "error 5", "error 6"), uploaded);
        // A successful upload leaves the store empty.
        assertEquals(0, errorManager.getErrorsAndClear().length);
    }

    @Test
    public void uncaughtExceptionIsRecordedAndHandedOn() {
        List<Throwable> handedOn = new ArrayList<>();
        // This becomes the previous default handler, which the top-level handler must pass crashes
        // on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        Tracer.setErrorManager(new ErrorManager(mQuinoaContext));
        // Installs itself as the default, wrapping the handler set above.
        TopLevelExceptionHandler.createTopLevelExceptionHandler();

        IllegalStateException crash = new IllegalStateException("crash");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        // The crash reaches the previous handler as the same object.
        assertEquals(Collections.singletonList(crash), handedOn);
        // A new ErrorManager still sees the error, so it is stored outside the instance given to
        // Tracer.
        ErrorEvent[] errors = new ErrorManager(mQuinoaContext).getErrorsAndClear();
        assertEquals(1, errors.length);
        assertTrue(message(errors[0]).contains("crash"));
    }
}
