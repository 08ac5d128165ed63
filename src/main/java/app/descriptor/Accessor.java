package app.descriptor;

import kotlin.reflect.KCallable;

/**
 * Narrows KCallable without adding members of its own.
 */
public interface Accessor extends KCallable{
}
