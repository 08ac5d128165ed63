/*
 * Immutable value built by NetworkStateReader.read; all three fields are final and set only by the
 * constructor.
 */
package app.network;

/**
 * One reading of the device's connection: whether it is connected, the mobile carrier's name
 * (empty without one) and the active network's type name ("none" without a network).
 */
public final class NetworkState {
    public final boolean connected;
    public final String carrier;
    public final String type;

    public NetworkState(boolean connected, String carrier, String type) {
        this.connected = connected;
        this.carrier = carrier;
        this.type = type;
    }
}
