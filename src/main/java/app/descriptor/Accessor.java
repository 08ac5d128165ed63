package app.descriptor;

/**
 * Narrows Declaration without adding members of its own.
 */
public interface Accessor extends Declaration{
}
