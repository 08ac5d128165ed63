package app.flow;

/**
 * Collector that forwards each emitted value to {@code downstream}.
 */
public final class DelegatingCollector implements va.c_2 {
    public final ua.m_2 downstream;

    public DelegatingCollector(ua.m_2 downstream) {
        this.downstream = downstream;
    }

    /**
     * Passes downstream's result on only when it is the z9.a_2.c() value; any other result becomes
     * u9.j_2.a.
     */
    @Override
    public Object emit(Object value, y9.a_2 continuation) {
        Object r = downstream.h(value, continuation);
        return r == z9.a_2.c() ? r : u9.j_2.a;
    }
}
