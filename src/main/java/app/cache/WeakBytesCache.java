/*
 * Caches the byte array a subclass builds in createBytes behind a weak reference. getBytes returns
 * the same array while something else still holds it, and builds a fresh one after it has been
 * cleared.
 */
package app.cache;

import java.lang.ref.WeakReference;

public abstract class WeakBytesCache extends BytesSource {
  public static final WeakReference EMPTY_REF = new WeakReference<byte[]>(null);

  public WeakReference<byte[]> cachedBytes = EMPTY_REF;

  public WeakBytesCache(byte[] previousBytes) {
    super(previousBytes);
  }

  // The bytes are only weakly held and are created again once collected.
  @Override
  public final byte[] getBytes() {
    synchronized(this) {
      // The array is read once into a local, which holds it strongly, so it cannot be cleared
      // between the null check and the return.
      byte[] bytes = cachedBytes.get();
      if (bytes == null) {
        bytes = createBytes();
        cachedBytes = new WeakReference<>(bytes);
      }
      return bytes;
    }
  }
  public abstract byte[] createBytes();
}
