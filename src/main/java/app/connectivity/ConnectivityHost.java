/*
 * Tracks the device's network status in one shared, mutable NetworkStatus object and pushes it to
 * the Flutter side whenever a field changes. System network callbacks, on-demand reads through
 * getState and an HTTP probe all update that object while holding its monitor, then call
 * onStateChanged, which hands sendStateUpdate to postRunnable. Callback registration is
 * reference-counted under the static lock, so paired enableListeners and disableListeners calls
 * register once and unregister once. initialize must run before the other entry points because it
 * sets connectivityManager and flutterApi, and release clears them again after forcing the
 * listeners off.
 */
package app.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import app.activity.HostApi;

import info.ContextInfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import landatro.platform.system.android.pigeon.Android;
import landatro.platform.system.android.pigeon.PlatformConnectivityHostApi;

public class ConnectivityHost extends HostApi implements Android.ConnectivityHostApiHandler {
    /**
     * Static, so it guards listenerCount across every instance; when both are held, stopListening
     * takes this lock first and the state monitor second.
     */
    public static final Object lock = new Object();
    public ConnectivityManager connectivityManager;
    public Android.ConnectivityFlutterApi flutterApi;
    /**
     * Starts with every flag true, so until a first reading arrives the status reports a
     * connected, metered, validated link with internet. Callers receive this same object rather
     * than a copy, so later changes show through any reference they keep.
     */
    public final Android.NetworkStatus state = new Android.NetworkStatus.Builder()
            .setHasInternet(true).setValidated(true).setConnected(true).setMetered(true).build();
    /**
     * Number of startListening calls not yet matched by stopListening; only the steps from 0 to 1
     * and from 1 to 0 touch the system callback.
     */
    public int listenerCount = 0;
    /**
     * Networks reported available and not yet lost, changed under the state monitor; connected
     * drops only when the last one is lost.
     */
    public final Set<Network> networks = new HashSet<>();

    /**
     * Each override defers its work through queueRunnable and then edits state while holding its
     * monitor, so callbacks and getCurrentState never interleave their field updates.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            queueRunnable(() -> {
                synchronized (state) {
                    networks.add(network);
                    // Only the first network to appear flips connected; adding a second network
                    // while already connected changes nothing and sends no update.
                    if (!state.getConnected()) {
                        state.setConnected(true);
                        onStateChanged();
                    }
                }
            });
        }

        @Override
        public void onLost(Network network) {
            // Loss of the last network clears only connected; hasInternet and validated keep their
            // last reading.
            queueRunnable(() -> {
                synchronized (state) {
                    networks.remove(network);
                    if (state.getConnected() && networks.isEmpty()) {
                        state.setConnected(false);
                        onStateChanged();
                    }
                }
            });
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            queueRunnable(() -> {
                Log.i("ConnectivityHost", "******* Capabilities changed *******");
                synchronized (state) {
                    final var unmetered = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
                    Log.i("ConnectivityHost", "UNMETERED: " + unmetered);
                    // state keeps metered, the opposite of unmetered, so equal values mean the
                    // reading changed. Example: metered is true and NOT_METERED is present, so
                    // true == true, metered becomes false and an update is due.
                    var shouldNotify = state.getMetered() == unmetered;
                    if (shouldNotify) {
                        state.setMetered(!unmetered);
                    }

                    // Internet capability over Wi-Fi, cellular or Ethernet
                    final var hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
                    if (hasInternet != state.getHasInternet()) {
                        state.setHasInternet(hasInternet);
                        shouldNotify = true;
                    }

                    // Validation cannot be checked before API 23 and is assumed there
                    final var validated = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            || networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    if (validated != state.getValidated()) {
                        state.setValidated(validated);
                        shouldNotify = true;
                    }

                    // Connected here is stricter than in onAvailable: it needs internet capability
                    // on a listed transport and also validation, so an unvalidated Wi-Fi link
                    // reads as disconnected until a probe succeeds.
                    final var available = hasInternet && validated;
                    Log.i("ConnectivityHost", "HAS INTERNET: " + hasInternet + ", VALIDATED: " + validated);
                    // At most one update is scheduled per callback, however many fields changed.
                    if (available != state.getConnected()) {
                        state.setConnected(available);
                        onStateChanged();
                    } else if (shouldNotify) {
                        onStateChanged();
                    }

                    // Internet without system validation: probe the connection ourselves
                    if (hasInternet && !validated) {
                        // Runs while the state monitor is held; the probe itself goes through
                        // executeRunnable rather than running inline here.
                        validate(new NoopVoidResult());
                    }
                }
            });
        }
    };

    @Override
    public void getState(Android.ObjectReply callback) {
        Log.i("ConnectivityHost", "******* Getting state *******");
        // Delegates to getCurrentState through executeCallReply, which delivers the returned
        // status object to the callback.
        executeCallReply(() -> getCurrentState(), callback);
    }

    @Override
    public void enableListeners() {
        // Read once into a local so that a concurrent release clearing the field cannot change
        // which manager the queued work uses; with no manager, as before initialize or after
        // release, the call is ignored.
        final var manager = connectivityManager;
        if (manager == null) {
            return;
        }
        queueRunnable(() -> startListening(manager));
    }

    @Override
    public void disableListeners() {
        final var manager = connectivityManager;
        if (manager == null) {
            return;
        }
        queueRunnable(() -> stopListening(manager));
    }

    @Override
    public void validate(Android.VoidReply callback) {
        executeRunnable(() -> probeInternet(), callback);
    }

    public final void startListening(ConnectivityManager cm) {
        synchronized (lock) {
            // Example: two enableListeners calls take the count to 1 and then 2 and register only
            // on the first; one stop leaves 1 and the callback stays registered.
            if (++listenerCount == 1) {
                Log.i("ConnectivityHost", "******* Listening for connectivity *******");
                cm.registerNetworkCallback(
                        new NetworkRequest.Builder()
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .build(),
                        networkCallback
                );
            }
        }
    }

    public final void stopListening(ConnectivityManager cm) {
        synchronized (lock) {
            // An unmatched stop would push the count to -1; it is reset to 0 and nothing is
            // unregistered.
            if (--listenerCount < 0) {
                listenerCount = 0;
                return;
            }
            if (listenerCount == 0) {
                Log.i("ConnectivityHost", "******* Stopped listening for connectivity *******");
                cm.unregisterNetworkCallback(networkCallback);
                synchronized (state) {
                    // Clearing the tracked networks means that after re-registration the first
                    // onAvailable sets connected again instead of relying on stale entries.
                    networks.clear();
                }
            }
        }
    }

    public final Android.NetworkStatus getCurrentState() {
        // The label is refreshed on every read and counts as a state change on its own when it
        // differs.
        final var label = ContextInfo.of(getContext()).label;
        synchronized (state) {
            if (!Objects.equals(label, state.getLabel())) {
                state.setLabel(label);
                onStateChanged();
            }
        }

        final var manager = connectivityManager;
        if (manager == null) {
            return state;
        }

        // From API 23 the active network's capabilities are read and fed through the same path as
        // the system callback; earlier versions fall back to NetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final var network = manager.getActiveNetwork();
            if (network == null) {
                synchronized (state) {
                    if (state.getConnected()) {
                        state.setConnected(false);
                        onStateChanged();
                    }
                }
                return state;
            }

            final var capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null) {
                synchronized (state) {
                    if (state.getConnected()) {
                        state.setConnected(false);
                        onStateChanged();
                    }
                }
                return state;
            }

            // Calling the callback directly queues the capability evaluation instead of applying
            // it here, so the returned object may not yet reflect these capabilities.
            networkCallback.onCapabilitiesChanged(network, capabilities);
        }
        else {
            final var info = manager.getActiveNetworkInfo();
            // CONNECTING counts as available, and on this path connected, hasInternet and
            // validated always move together because there is no capability data to tell them
            // apart.
            final var available = info != null && (info.getState() == NetworkInfo.State.CONNECTED
                    || info.getState() == NetworkInfo.State.CONNECTING);
            synchronized (state) {
                if (available != state.getConnected()) {
                    state.setConnected(available);
                    state.setHasInternet(available);
                    state.setValidated(available);
                    onStateChanged();
                }
            }
        }

        return state;
    }

    public final void onStateChanged() {
        // Updates are only scheduled here; sendStateUpdate reads state when it runs, so it sends
        // the values current at that moment.
        postRunnable(this::sendStateUpdate);
    }

    public final void sendStateUpdate() {
        final var api = flutterApi;
        // After release flutterApi is null, and updates still pending are dropped without error.
        if (api == null) {
            return;
        }

        api.onStateChanged(state, new StateUpdateReply(this));
    }

    public final void probeInternet() {
        try {
            final var connection = openProbeConnection();
            if (connection == null) {
                return;
            }

            try {
                connection.connect();
                final var responseCode = connection.getResponseCode();
                // Only HTTP 200 counts as success; any other code, or no active network, leaves
                // state untouched. A success sets all three flags at once, but only while
                // validation is still false, so repeated probes on a good link send no extra
                // updates.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    synchronized (state) {
                        if (!state.getValidated()) {
                            state.setConnected(true);
                            state.setHasInternet(true);
                            state.setValidated(true);
                            onStateChanged();
                        }
                    }
                }
            }
            finally {
                // Disconnect runs whether connect and getResponseCode succeeded or threw.
                connection.disconnect();
            }
        }
        catch (IOException e) {
            // The IOException escapes unchecked, so probeInternet needs no throws clause and can
            // be passed as a lambda to executeRunnable.
            throw sneakyThrow(e);
        }
    }

    public final HttpURLConnection openProbeConnection() throws IOException {
        final var url = new URL("https://connectivity.example/network-activate");

        final HttpURLConnection connection;
        // From API 23 the request is bound to the active network so that the probe tests that
        // network; earlier versions open the connection without binding it to a network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final var manager = connectivityManager;
            if (manager == null) {
                return null;
            }
            final var network = manager.getActiveNetwork();
            if (network == null) {
                return null;
            }
            connection = (HttpURLConnection) network.openConnection(url);
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }

        // Connect and read each wait up to 30,000 ms, so one probe on a stalled link can take
        // about a minute before failing.
        connection.setConnectTimeout(30_000);
        connection.setReadTimeout(30_000);
        return connection;
    }

    @Override
    public void initialize(FlutterPlugin.FlutterPluginBinding binding, ExecutorService executorService, Handler handler) {
        super.initialize(binding, executorService, handler);
        // Both fields are set before the handler is registered, so no incoming call finds them
        // unset.
        connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        flutterApi = new Android.ConnectivityFlutterApi(binding.getBinaryMessenger());
        PlatformConnectivityHostApi.setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void release(FlutterPlugin.FlutterPluginBinding binding) {
        // Unregisters the handler first so that no new calls arrive while the listeners are torn
        // down.
        PlatformConnectivityHostApi.setUp(binding.getBinaryMessenger(), null);
        // Must run before connectivityManager is cleared, because disableListeners does nothing when
        // it is null. Its one stop ends all starts still counted.
        synchronized (lock) {
            listenerCount = Math.min(listenerCount, 1);
        }
        disableListeners();
        connectivityManager = null;
        flutterApi = null;
        super.release(binding);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the exception is thrown as it is; the declared
        // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }
}
