package app.bytes;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static entry points that only delegate to Buffers and Streams. Being abstract, the class cannot
 * be instantiated directly.
 */
public abstract class Okio {

    /**
     * The overload is chosen by static type: a Source gets a buffered reader and a Sink a buffered
     * writer.
     */
    public static final BufferedSource buffer(Source stream) {
        return Buffers.bufferSource(stream);
    }
    public static final BufferedSink buffer(Sink stream) {
        return Buffers.bufferSink(stream);
    }

    public static final boolean isAndroidGetsocknameError(AssertionError e) {
        return Streams.isAndroidGetsocknameError(e);
    }

    public static final Sink sink(OutputStream stream) {
        return Streams.sink(stream);
    }

    public static final Source e(File file) {
        return Streams.fileSource(file);
    }

    public static final Source source(InputStream stream) {
        return Streams.source(stream);
    }
}
