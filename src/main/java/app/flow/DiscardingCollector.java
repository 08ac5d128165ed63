package app.flow;

/**
 * Discarding collector — swallows values without suspending.
 */
public final class DiscardingCollector implements va.c_2 {
    public static final DiscardingCollector INSTANCE = new DiscardingCollector();

    /**
     * Every value gets the same u9.j_2.a result at once, and nothing is stored.
     */
    @Override
    public Object emit(Object value, y9.a_2 continuation) {
        return u9.j_2.a;
    }
}
