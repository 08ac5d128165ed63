/*
 * Static forwarders to kotlin.sequences.SequencesKt that let Java code build, wrap, map and
 * collect Kotlin sequences. Each method passes its arguments straight through and returns the
 * library's result.
 */
package app.sequences;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class SequenceBuilderKt {
 public static Sequence sequence(Function2 builderAction) {
  return SequencesKt.sequence(builderAction);
 }

 public static Sequence asSequence(Iterator iterator) {
  return SequencesKt.asSequence(iterator);
 }

 /**
  * The returned sequence can be iterated only once; asking it for a second iterator throws
  * IllegalStateException.
  */
 public static Sequence constrainOnce(Sequence sequence) {
  return SequencesKt.constrainOnce(sequence);
 }

 /**
  * The sequence ends at the first null that nextFunction returns.
  */
 public static Sequence generateSequence(Function0 nextFunction) {
  return SequencesKt.generateSequence(nextFunction);
 }

 public static Iterable asIterable(Sequence sequence) {
  return SequencesKt.asIterable(sequence);
 }

 /**
  * Mapping is lazy: transform runs only as elements are iterated, for example by toList.
  */
 public static Sequence map(Sequence sequence, Function1 transform) {
  return SequencesKt.map(sequence, transform);
 }

 public static List toList(Sequence sequence) {
  return SequencesKt.toList(sequence);
 }
}
