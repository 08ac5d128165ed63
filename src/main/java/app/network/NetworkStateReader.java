/*
 * Static-only reader: read queries ConnectivityManager and TelephonyManager from the given context
 * and folds their answers into one NetworkState.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Reads the device's current NetworkState.
 */
public final class NetworkStateReader {
    private NetworkStateReader() {
    }

    public static NetworkState read(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = telephony == null ? null : telephony.getNetworkOperatorName();
        // No active network gives connected false and type "none". A missing TelephonyManager or
        // operator name gives carrier "".
        return new NetworkState(info != null && info.isConnected(), carrier == null ? "" : carrier,
                info == null ? "none" : info.getTypeName());
    }
}
