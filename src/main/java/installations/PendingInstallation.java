package installations;

import com.google.android.gms.tasks.Task;

/**
 * Supplies an id and a forced-refresh variant, both as Task.
 */
public interface PendingInstallation {
    Task getId();

    Task withForceRefresh(boolean forceRefresh);
}
