/*
 * A Source that is also a ReadableByteChannel, exposing its buffer, an InputStream view, an
 * exhaustion check and reads of given byte counts; three of its members declare EOFException.
 */
package app.bytes;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

import okio.Buffer;
import okio.ByteString;

public interface BufferedSource extends Source, ReadableByteChannel {

    Buffer buffer();

    InputStream inputStream();

    boolean exhausted();

    void require(long byteCount);

    ByteString readByteString(long byteCount);

    byte readByte();

    short C0() throws EOFException;

    long D0() throws EOFException;

    int u0() throws EOFException;

    void skip(long byteCount);

    String C(long byteCount);

}
