package installations;

import s6.StatusSource;

public class RegisteredStateHandler implements StateHandler {
    public final TimeSource callback;
    public final StatusSource store;

    public RegisteredStateHandler(TimeSource callback, StatusSource store) {
        this.callback = callback;
        this.store = store;
    }

    /**
     * Every exception is recorded in store and counts as handled.
     */
    @Override
    public boolean onException(Exception exception) {
        store.setException(exception);
        return true;
    }

    @Override
    public boolean onStateReceived(com.google.firebase.installations.local.PersistedInstallationEntry persistedInstallationEntry) {
        // A token result is set only when k() holds and callback reports the token unexpired;
        // otherwise store is left untouched.
        if (persistedInstallationEntry.k() && !callback.isAuthTokenExpired(persistedInstallationEntry)) {
            store.setResult(
                    TokenResult.builder()
                            .setToken(persistedInstallationEntry.b())
                            .setTokenExpirationTimestamp(persistedInstallationEntry.c())
                            .setTokenCreationTimestamp(persistedInstallationEntry.h())
                            .build());
            return true;
        }
        return false;
    }
}
