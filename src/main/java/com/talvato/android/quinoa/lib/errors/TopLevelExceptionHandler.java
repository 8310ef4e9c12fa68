/*
 * Installs a process-wide default handler for uncaught exceptions that passes each throwable,
 * wrapped in a new Exception, to the tracer's traceError, then hands it on to the handler that was
 * the default before, or ends the process with status 1 when there was none.
 */
package com.talvato.android.quinoa.lib.errors;

import com.talvato.android.quinoa.lib.Tracer;

public class TopLevelExceptionHandler {

    private static final Tracer TRACER = new Tracer(TopLevelExceptionHandler.class.getSimpleName());

    public static void createTopLevelExceptionHandler() {
        // Read before the replacement so the earlier handler stays in the chain.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(final Thread thread, final Throwable e) {
                try {
                    TRACER.traceError(new Exception(e));

                    if (oldHandler != null) {
                        oldHandler.uncaughtException(thread, e);
                    } else {
                        System.exit(1);
                    }
                } catch (final Exception ex) {
                    // if something goes wrong in here just ignore it
                }
            }
        });
    }
}
