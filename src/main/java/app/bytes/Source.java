package app.bytes;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    public long read(Buffer2 sink, long byteCount);

    /**
     * Unlike Sink.close, this close may throw IOException.
     */
    @Override
    public void close() throws IOException;
}
