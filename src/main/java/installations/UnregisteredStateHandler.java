package installations;

import s6.StatusSource;

public class UnregisteredStateHandler implements StateHandler {
	public final StatusSource store;

	public UnregisteredStateHandler(StatusSource store) {
		this.store = store;
	}

	@Override
	public boolean onException(Exception exception) {
		// Exceptions are never handled here.
		return false;
	}

	@Override
	public boolean onStateReceived(com.google.firebase.installations.local.PersistedInstallationEntry persistedInstallationEntry) {
		// Unless l(), k() or i() holds, store is left untouched.
		if (!persistedInstallationEntry.l() && !persistedInstallationEntry.k() && !persistedInstallationEntry.i()) {
			return false;
		}
		store.trySetResult(persistedInstallationEntry.d());
		return true;
	}
}
