package com.talvato.android.quinoa.lib.errors;

import android.content.SharedPreferences;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;
import com.talvato.android.quinoa.lib.GlobalGson;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.errors.upload.fields.BacktraceLineField;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * The ErrorManager is responsible for storing errors that have occurred and providing access to them for other components.
 * All public methods and variable accesses are synchronized using the LOCK field to ensure
 * multi-thread safe.
 */
public class ErrorManager {

    /**
     * Only the newest five events are kept. Adding a sixth drops the oldest.
     */
    private static final int MAX_ERRORS = 5;
    private static final int MAX_BACKTRACE_LINES = 5;
    private static final String K_ERRORS = "errors";
    /**
     * Deserialising to ArrayDeque gives a FIFO queue, so remove() drops the oldest event.
     */
    private static final Type errorEventType = new TypeToken<ArrayDeque<ErrorEvent>>() {
    }.getType();

    /**
     * Static, so every instance shares it. All instances read and write the same preferences key,
     * and each change is a read-modify-write.
     */
    private static final Object LOCK = new Object();

    private final SharedPreferences mReader;
    private final String mAppId;
    private final String mAppVersion;

    public ErrorManager(final QuinoaContext context) {
        this.mReader = context.getSharedPreferences("sense360_errors");
        this.mAppId = context.getAppId();
        this.mAppVersion = context.getAppVersion();
    }

    /**
     * Records information about the error and temporarily stores it until is is requested to be
     * returned via {@link #getErrorsAndClear()}.
     *
     * @param exception The required error data to be recorded.
     */
    public void recordError(final Exception exception) {
        synchronized (LOCK) {
            final Queue<ErrorEvent> errors = getExistingErrors();
            final ErrorEvent errorEvent = convertToErrorEvent(exception,
                    "2.0.3", mAppVersion, mAppId);
            errors.add(errorEvent);
            if (errors.size() > MAX_ERRORS) {
                errors.remove();
            }
            storeErrors(errors);
        }
    }

    /**
     * Gets an array of {@link ErrorEvent}s that have been recorded via {@link #recordError(Exception)}
     * and removes them from storage.
     *
     * @return the recorded errors, oldest first
     */
    public ErrorEvent[] getErrorsAndClear() {
        synchronized (LOCK) {
            final Queue<ErrorEvent> errorQueue = getExistingErrors();
            // Storage is cleared before the caller uses the events. Any events the caller fails to
            // deliver are not kept.
            mReader.edit().remove(K_ERRORS).commit();

            final ErrorEvent[] errorEvents = new ErrorEvent[errorQueue.size()];
            return errorQueue.toArray(errorEvents);
        }
    }

    private Queue<ErrorEvent> getExistingErrors() {
        // A missing or empty value yields a new empty queue.
        final String queueSerialized = mReader.getString(K_ERRORS, "");

        return !Strings.isNullOrEmpty(queueSerialized)
                // this returns an ArrayDeque
                ? GlobalGson.INSTANCE.<Queue<ErrorEvent>>fromJson(queueSerialized, errorEventType)
                : new ArrayDeque<ErrorEvent>(MAX_ERRORS);
    }

    private ErrorEvent convertToErrorEvent(final Exception ex,
                                           final String sdkVersion,
                                           final String appVersion,
                                           final String appId) {
        final BacktraceLineField[] backtrace = convertBacktrace(ex.getStackTrace());
        // Only the simple class name is recorded, not the package.
        return new ErrorEvent(backtrace, ex.getClass().getSimpleName(), ex.getMessage(),
                sdkVersion, appVersion, appId);
    }

    private BacktraceLineField[] convertBacktrace(final StackTraceElement[] stackTraceElements) {
        int numberofLines = 0;
        // Returns 0 when no frame matches, so the trace then starts at the top.
        int firstSense360Line = findFirstSense360Index(stackTraceElements);

        // include the frame just before the first SDK frame
        if (firstSense360Line > 0) {
            firstSense360Line -= 1;
        }

        final List<BacktraceLineField> errorsList = new ArrayList<>(MAX_BACKTRACE_LINES * 2);
        // Takes at most five frames from the start index. If the first matching frame is at index
        // 3, frames 2 to 6 are kept.
        for (int lineIndex = firstSense360Line;
             lineIndex < stackTraceElements.length && numberofLines < MAX_BACKTRACE_LINES;
             ++numberofLines, ++lineIndex) {
            final StackTraceElement element = stackTraceElements[lineIndex];
            errorsList.add(new BacktraceLineField(element.getFileName(),
                    Integer.toString(element.getLineNumber()),
                    element.getMethodName()));
        }

        final BacktraceLineField[] backtraceLineFields = new BacktraceLineField[errorsList.size()];
        return errorsList.toArray(backtraceLineFields);
    }

    private int findFirstSense360Index(StackTraceElement[] stackTrace) {
        int index = 0;
        for (; index < stackTrace.length; ++index) {
            final StackTraceElement element = stackTrace[index];
            if (element.getClassName().startsWith("com.talvato")) {
                return index;
            }
        }

        return 0;
    }

    private void storeErrors(final Queue<ErrorEvent> errorsToStore) {
        final SharedPreferences.Editor editor = mReader.edit();
        final String serializedErrors = GlobalGson.INSTANCE.toJson(errorsToStore);
        editor.putString(K_ERRORS, serializedErrors);
        editor.commit();
    }
}
