package app.sequences;

import kotlin.sequences.SequencesKt__SequencesKt;

/**
 * Adds no members; every helper comes from SequencesKt__SequencesKt.
 */
public abstract class SequenceHelpers extends SequencesKt__SequencesKt {
 public SequenceHelpers() {
  super();
 }
}
