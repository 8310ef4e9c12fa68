/*
 * An ISensorEventCallback that also stores events, can be flushed, and may report the file it is
 * writing.
 */
package com.talvato.android.quinoa.lib.events;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.components.ISensorEventCallback;

import java.io.File;

public interface IEventDataRecorder extends ISensorEventCallback {
    void flush();
    Optional<File> getActiveFile();
}
