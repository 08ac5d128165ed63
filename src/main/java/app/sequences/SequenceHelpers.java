package app.sequences;

/**
 * Adds no members; every helper is in kotlin.sequences.SequencesKt.
 */
public abstract class SequenceHelpers {
 public SequenceHelpers() {
  super();
 }
}
