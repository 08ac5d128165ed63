package app.flow;

/**
 * Shared empty continuation array.
 */
public abstract class Continuations {
    /**
     * One shared zero-length array, so callers that have no continuations need not allocate one.
     */
    public static final y9.a_2[] EMPTY = new y9.a_2[0];
}
