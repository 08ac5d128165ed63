package installations;

import s6.CronetStatus;

/**
 * Supplies an id and a forced-refresh variant, both as CronetStatus.
 */
public interface PendingInstallation {
    CronetStatus getId();

    CronetStatus withForceRefresh(boolean forceRefresh);
}
