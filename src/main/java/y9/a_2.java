package y9;

import kotlin.coroutines.CoroutineContext;

/**
 * Receives a completion's context and its result.
 */
public interface a_2 {
    CoroutineContext getContext();

    /**
     * Callers here pass a Result holding either a value or a failure.
     */
    void resumeWith(Object result);
}
