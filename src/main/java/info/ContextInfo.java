/*
 * Captures the connection type once in of(). label is final, so a stored instance never follows
 * later network changes.
 */
package info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * What a context tells about the device's connection: label is the active network's type name
 * (for example WIFI or MOBILE), or null with no active network.
 */
public final class ContextInfo {
    public final String label;

    private ContextInfo(String label) {
        this.label = label;
    }

    public static ContextInfo of(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no active network, so label is null then too.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return new ContextInfo(info == null ? null : info.getTypeName());
    }
}
