/*
 * A Sink that is also a WritableByteChannel; its write methods return the sink itself, so calls
 * can be chained, and outputStream exposes it as a stream.
 */
package app.bytes;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;

public interface BufferedSink extends Sink, WritableByteChannel {
    BufferedSink H();

    BufferedSink B0(ByteString value);

    BufferedSink M(long value);

    long writeAll(Source source);

    BufferedSink P(int value);
    BufferedSink R(int value);

    BufferedSink writeUtf8(String string);
    OutputStream outputStream();
}
