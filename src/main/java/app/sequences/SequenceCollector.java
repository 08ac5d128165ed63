package app.sequences;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.Sequence;

public abstract class SequenceCollector {

  /**
   * Yields a single value to the collection.
   */
  public abstract Object yieldValue(Object value, Continuation continuation);

  /**
   * Yields all values of the sequence into the collection.
   * Returns the suspension marker when the iteration suspends.
   */
  public final Object yieldAll(Sequence elements, Continuation continuation) {
    Object result = yieldAllFrom(elements.iterator(), continuation);
    // A suspension marker is passed up unchanged so the caller suspends; any other result becomes
    // Unit.
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return result;
    }
    return Unit.INSTANCE;
  }

  /**
   * Yields an iterator of values into the collection.
   */
  public abstract Object yieldAllFrom(Iterator elements, Continuation continuation);
}
