package app.flow;

/**
 * Shared marker symbols.
 */
public abstract class StateMarkers {
    /**
     * Three separate instances; the strings serve only as their labels.
     */
    public static final xa.b0_2 NULL_STATE = new xa.b0_2("NULL");
    public static final xa.b0_2 UNINITIALIZED_STATE = new xa.b0_2("UNINITIALIZED");
    public static final xa.b0_2 DONE_STATE = new xa.b0_2("DONE");
}
