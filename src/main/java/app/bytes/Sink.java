/*
 * Accepts bytes written from an okio Buffer; flush may throw IOException, while close declares
 * none.
 */
package app.bytes;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Buffer;

public interface Sink extends Closeable, Flushable {
    void write(Buffer source, long byteCount);

    @Override
    void flush() throws IOException;
    @Override
    void close();

}
