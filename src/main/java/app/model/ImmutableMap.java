/*
 * Wraps a map in a read-only holder, normally filled through a single-use Builder, and delegates
 * equality, hashing and text to those entries.
 */
package app.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An immutable map, created once through a {@link Builder}.
 */
public final class ImmutableMap {
    /**
     * When built through Builder this is an unmodifiable view of the builder's HashMap; the public
     * constructor stores whatever map it is given as is.
     */
    public final Map entries;

    public static Builder builder() {
        return new Builder();
    }

    public Map getEntries() {
        return entries;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImmutableMap)) return false;
        ImmutableMap other = (ImmutableMap) o;
        return entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        return entries.toString();
    }

    public ImmutableMap(Map entries) {
        this.entries = entries;
    }

    /**
     * A shared instance with no entries, built through a builder of its own.
     */
    public static final ImmutableMap EMPTY = ImmutableMap.builder().build();

    public static final class Builder {
        public HashMap entries = new HashMap();

        public ImmutableMap build() {
            if (entries == null) throw new IllegalStateException("cannot call build() twice");
            // The view wraps the builder's HashMap without copying, so setting the field to null
            // below stops further puts through the builder from reaching the built map.
            ImmutableMap result = new ImmutableMap(Collections.unmodifiableMap(entries));
            entries = null; // the builder can only be used once.
            return result;
        }
    }
}
