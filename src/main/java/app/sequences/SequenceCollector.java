package app.sequences;

import java.util.Iterator;

public abstract class SequenceCollector {

  /**
   * Yields a single value to the collection.
   */
  public abstract Object yieldValue(Object value, y9.a_2 continuation);

  /**
   * Yields all values of the sequence into the collection.
   * Returns the suspension marker when the iteration suspends.
   */
  public final Object yieldAll(pa.c_2 elements, y9.a_2 continuation) {
    Object result = yieldAllFrom(elements.iterator(), continuation);
    // A suspension marker is passed up unchanged so the caller suspends; any other result becomes
    // u9.j_2.a.
    if (result == z9.a_2.c()) {
      return result;
    }
    return u9.j_2.a;
  }

  /**
   * Yields an iterator of values into the collection.
   */
  public abstract Object yieldAllFrom(Iterator elements, y9.a_2 continuation);
}
