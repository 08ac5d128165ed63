/*
 * Completes an id Task with the entry's installation id once the entry is unregistered, registered
 * or errored; exceptions are never consumed and return false.
 */
package installations;

import com.google.android.gms.tasks.TaskCompletionSource;

public class UnregisteredStateHandler implements StateHandler {
	public final TaskCompletionSource store;

	public UnregisteredStateHandler(TaskCompletionSource store) {
		this.store = store;
	}

	@Override
	public boolean onException(Exception exception) {
		return false;
	}

	@Override
	public boolean onStateReceived(com.google.firebase.installations.local.PersistedInstallationEntry persistedInstallationEntry) {
		// Unless isUnregistered(), isRegistered() or isErrored() holds, store is left untouched.
		if (!persistedInstallationEntry.isUnregistered() && !persistedInstallationEntry.isRegistered() && !persistedInstallationEntry.isErrored()) {
			return false;
		}
		// trySetResult leaves an already completed Task unchanged instead of throwing.
		store.trySetResult(persistedInstallationEntry.getFirebaseInstallationId());
		return true;
	}
}
