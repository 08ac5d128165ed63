/*
 * Supplies bytes into an okio Buffer through read; close may throw IOException.
 */
package app.bytes;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;

public interface Source extends Closeable {
    public long read(Buffer sink, long byteCount);

    @Override
    public void close() throws IOException;
}
