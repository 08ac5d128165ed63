package installations;

/**
 * Handles the state of an installation.
 */
public interface StateHandler {
    /**
     * Returns {@code true} if the state was successfully handled. Returns {@code false} otherwise.
     */
    boolean onStateReceived(com.google.firebase.installations.local.PersistedInstallationEntry persistedInstallationEntry);

    /**
     * Returns {@code true} if the exception is successfully handled. Returns {@code false} otherwise.
     */
    boolean onException(Exception exception);
}
