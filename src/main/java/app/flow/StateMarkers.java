/*
 * Holds three shared Symbol markers, named for the null, uninitialized and done states.
 */
package app.flow;

import kotlinx.coroutines.internal.Symbol;

/**
 * Shared marker symbols.
 */
public abstract class StateMarkers {
    public static final Symbol NULL_STATE = new Symbol("NULL");
    public static final Symbol UNINITIALIZED_STATE = new Symbol("UNINITIALIZED");
    public static final Symbol DONE_STATE = new Symbol("DONE");
}
