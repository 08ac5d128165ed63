/*
 * Hook for services that must wait until every other service is registered.
 */
package fs.service;

/**
 * A service that ServiceHub starts once every service is registered.
 */
public interface Startable {
    void start();
}
