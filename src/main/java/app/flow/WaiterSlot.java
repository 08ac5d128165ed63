package app.flow;

/**
 * Abstract slot: an acceptance check for a value and the continuations
 * that belong to a value.
 */
public abstract class WaiterSlot {
    /**
     * Each subclass supplies its own acceptance rule and its own continuation lookup for a value.
     */
    public abstract boolean accepts(Object newState);
    public abstract kotlin.coroutines.Continuation[] waitersFor(Object newState);
}
