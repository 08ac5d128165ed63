/*
 * Gives access to the HostApi that runs a component's work.
 */
package app.activity;

public interface HostProvider {
    HostApi getHost();
}
