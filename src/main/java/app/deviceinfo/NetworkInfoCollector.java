/*
 * Turns one NetworkStateReader snapshot into three tags: the connected flag, the carrier and the
 * type.
 */
package app.deviceinfo;

import android.content.Context;

import java.util.List;

import app.network.NetworkState;
import app.network.NetworkStateReader;
import workmanager.tags.TagFactory;
import workmanager.tags.TagProvider;

/**
 * Collects network information.
 */
public class NetworkInfoCollector implements TagProvider {
    @Override
    public void addTags(Context context, List tags) {
        // A single read supplies all three fields, and carrier and type are passed through exactly
        // as the snapshot holds them.
        NetworkState state = NetworkStateReader.read(context);
        tags.add(TagFactory.createTag("network.connected", Boolean.toString(state.connected)));
        tags.add(TagFactory.createTag("network.carrier", state.carrier));
        tags.add(TagFactory.createTag("network.type", state.type));
    }
}
