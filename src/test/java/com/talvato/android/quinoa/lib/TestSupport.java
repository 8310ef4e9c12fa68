package com.talvato.android.quinoa.lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: the app context, the loopers of the library's threads, the recorded lines. */
public final class TestSupport {

    private TestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass, then runs what is due on every running library HandlerThread of that name. */
    public static void idleThreads(String name, long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && thread.getName().equals(name)) {
                Looper looper = ((HandlerThread) thread).getLooper();
                if (looper != null && !(Boolean) ReflectionHelpers.getField(looper.getQueue(), "mQuitting")) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    /** The JSON lines of every edf_*.log file in the directory. */
    public static List<JsonObject> recordedEvents(File directory) throws Exception {
        List<JsonObject> events = new ArrayList<>();
        File[] files = directory.listFiles((dir, name) -> name.startsWith("edf_") && name.endsWith(".log"));
        for (File file : files == null ? new File[0] : files) {
            for (String line : Files.readAllLines(file.toPath())) {
                events.add(JsonParser.parseString(line).getAsJsonObject());
            }
        }
        return events;
    }
}
