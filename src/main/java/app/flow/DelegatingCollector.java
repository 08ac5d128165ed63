package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector that forwards each emitted value to {@code downstream}.
 */
public final class DelegatingCollector implements FlowCollector {
    public final SendChannel downstream;

    public DelegatingCollector(SendChannel downstream) {
        this.downstream = downstream;
    }

    /**
     * Passes downstream's result on only when it is the COROUTINE_SUSPENDED value; any other result
     * becomes Unit.
     */
    @Override
    public Object emit(Object value, Continuation continuation) {
        Object r = downstream.send(value, continuation);
        return r == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? r : Unit.INSTANCE;
    }
}
