/*
 * Completes a token Task from a persisted installation entry. A registered entry with a token
 * utils reports unexpired yields an InstallationTokenResult with its token, expiry and creation
 * timestamps; any other entry returns false so the caller can keep waiting. Every exception is
 * consumed by failing the Task.
 */
package installations;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.installations.Utils;

public class RegisteredStateHandler implements StateHandler {
    public final Utils utils;
    public final TaskCompletionSource store;

    public RegisteredStateHandler(Utils utils, TaskCompletionSource store) {
        this.utils = utils;
        this.store = store;
    }

    @Override
    public boolean onException(Exception exception) {
        // setException throws if the Task has already completed, unlike trySetException.
        store.setException(exception);
        return true;
    }

    @Override
    public boolean onStateReceived(com.google.firebase.installations.local.PersistedInstallationEntry persistedInstallationEntry) {
        // A token result is set only when isRegistered() holds and utils reports the token unexpired;
        // otherwise store is left untouched.
        if (persistedInstallationEntry.isRegistered() && !utils.isAuthTokenExpired(persistedInstallationEntry)) {
            // setResult likewise throws on an already completed Task.
            store.setResult(
                    InstallationTokenResult.builder()
                            .setToken(persistedInstallationEntry.getAuthToken())
                            .setTokenExpirationTimestamp(persistedInstallationEntry.getExpiresInSecs())
                            .setTokenCreationTimestamp(persistedInstallationEntry.getTokenCreationEpochInSecs())
                            .build());
            return true;
        }
        return false;
    }
}
