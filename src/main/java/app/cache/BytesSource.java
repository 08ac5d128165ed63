/*
 * Abstract base whose subclasses supply their bytes on demand through getBytes.
 */
package app.cache;

/**
 * A source of bytes read through getBytes; built from the bytes it stands for.
 */
public abstract class BytesSource {
  public BytesSource(byte[] bytes) {
  }

  public abstract byte[] getBytes();
}
