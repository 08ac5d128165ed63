/*
 * Each method passes its argument unchanged to the okio method of the same name and returns okio's
 * own Source, Sink and buffered types, not the app.bytes interfaces with the same names.
 */
package app.bytes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Sink;
import okio.Source;

/**
 * Static entry points that only delegate to okio's Okio. Being abstract, the class cannot
 * be instantiated directly.
 */
public abstract class Okio {

    public static final BufferedSource buffer(Source stream) {
        return okio.Okio.buffer(stream);
    }
    public static final BufferedSink buffer(Sink stream) {
        return okio.Okio.buffer(stream);
    }

    public static final boolean isAndroidGetsocknameError(AssertionError e) {
        return okio.Okio.isAndroidGetsocknameError(e);
    }

    public static final Sink sink(OutputStream stream) {
        return okio.Okio.sink(stream);
    }

    /**
     * Declares FileNotFoundException, which reaches the caller when okio cannot open the file.
     */
    public static final Source source(File file) throws FileNotFoundException {
        return okio.Okio.source(file);
    }

    public static final Source source(InputStream stream) {
        return okio.Okio.source(stream);
    }
}
