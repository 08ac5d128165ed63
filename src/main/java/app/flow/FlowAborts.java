/*
 * Rethrows an abort owned by another collector, so the caller only swallows aborts raised for the
 * collector it passes.
 */
package app.flow;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.AbortFlowException;

/**
 * Helpers for resolving AbortFlowException identity.
 */
public abstract class FlowAborts {
    public static final void rethrowIfForeign(AbortFlowException e, FlowCollector collector) {
        if (e.owner != collector) throw e;
    }
}
