package app.sequences;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt__SequencesKt;

public abstract class SequenceBuilderKt extends pa.j_2 {
 /**
  * Every method here forwards its arguments to a library helper; nothing is checked or copied in
  * this class.
  */
 public static pa.c_2 sequence(Function2 builderAction) {
  return pa.g_2.b(builderAction);
 }

 public static pa.c_2 asSequence(Iterator iterator) {
  return SequencesKt__SequencesKt.c(iterator);
 }

 public static pa.c_2 constrainOnce(pa.c_2 sequence) {
  return SequencesKt__SequencesKt.d(sequence);
 }

 public static pa.c_2 generateSequence(ha.a_2 nextFunction) {
  return SequencesKt__SequencesKt.e(nextFunction);
 }

 public static Iterable asIterable(pa.c_2 sequence) {
  return pa.j_2.f(sequence);
 }

 public static pa.c_2 transform(pa.c_2 sequence, ha.l_2 transform) {
  return pa.j_2.g(sequence, transform);
 }

 public static List toList(pa.c_2 sequence) {
  return pa.j_2.h(sequence);
 }
}
