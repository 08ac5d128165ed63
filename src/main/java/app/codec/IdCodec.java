package app.codec;

/**
 * Utility class which encodes long values.
 */
public abstract class IdCodec {
    /**
     * Takes an id, and returns its encoded value
     */
    public final static long encodeId(long id) {
        // Each id is encoded by the same rule as any other value.
        return encodeValue(id);
    }

    public final static long encodeValue(long value) {
        // The shift drops the top bit and the +1 makes the result odd: 5 becomes 10, then 11, the
        // raw value of a kotlin.time.Duration in milliseconds.
        long coded = value << 1;
        coded += 1;

        return coded;
    }
}
