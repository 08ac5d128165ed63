/*
 * Implements Android.VoidReply with empty success and error, keeping the ConnectivityHost it
 * belongs to in host.
 */
package app.connectivity;

import landatro.platform.system.android.pigeon.Android;

// Callback for state updates sent to Flutter; their results are ignored.
public class StateUpdateReply implements Android.VoidReply {
    public final ConnectivityHost host;

    /**
     * Dropping the result is fine because each later update carries the whole current state.
     */
    public StateUpdateReply(ConnectivityHost host) {
        this.host = host;
    }

    @Override
    public void success() {
    }

    @Override
    public void error(Throwable error) {
    }
}
