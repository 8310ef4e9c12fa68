package com.talvato.android.quinoa.lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.gcm.TaskParams;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

/**
 * The example: Robolectric is the host, MockWebServer the backend. Run with
 * {@code mvn -B test -Dtest=QuinoaExample}; it prints the event lines that the SDK recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class QuinoaExample {

    private static final String CONFIG = "{\"config\":{\"id\":1,\"name\":\"example\",\"settings\":{"
            + "\"COMPONENTS\":{\"BATTERY_EVENT\":{}},"
            + "\"GENERAL\":{\"ERROR_UPLOADING\":{\"interval\":86400}}}}}";

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // The backend serves the configuration; Play services runs the download task.
        MockWebServer backend = new MockWebServer();
        backend.enqueue(new MockResponse().setBody(CONFIG));
        backend.start();
        QuinoaSettingsManager.getInstance().setConfigurationEndpoint(backend.url("/config").toString());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildService(ConfigDownloadService.class).create().get()
                .onRunTask(new TaskParams(ConfigDownloadService.TAG));
        shadowOf(Looper.getMainLooper()).idle();
        backend.shutdown();

        // The app starts the SDK, the device is plugged in, the app stops the SDK.
        Quinoa.start(context);
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Quinoa.stop(context);

        File events = new File(context.getFilesDir(), "events");
        for (long waited = 0; waited < 5000 && (events.list().length == 0
                || events.listFiles()[0].length() == 0); waited += 50) {
            Thread.sleep(50);
        }
        for (File file : events.listFiles()) {
            System.out.println("Recorded in " + file.getName() + ":");
            for (String line : Files.readAllLines(file.toPath())) {
                System.out.println(line);
            }
        }
    }
}
