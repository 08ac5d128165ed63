package app.flow;

/**
 * Shared empty continuation array.
 */
public abstract class Continuations {
    /**
     * One shared zero-length array, so callers that have no continuations need not allocate one.
     */
    public static final kotlin.coroutines.Continuation[] EMPTY = new kotlin.coroutines.Continuation[0];
}
