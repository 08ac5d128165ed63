/*
 * Adapts Android's binding callbacks to the host. On connect it wraps the binder as a
 * MetadataService and adds a "contentType.contentId" key to the host's active-work set for the
 * listed entries. It then registers a ProgressForwarder as the global progress listener and
 * completes the host's connection future with the stub. A dead binding is unbound and then bound
 * again, and a disconnect clears the host's connection and future.
 */
package fileservices;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import io.sentry.android.core.SentryLogcatAdapter;

import fs.service.MetadataService;

import landatro.fs.core.Metadata;

public class FileServiceConnection implements ServiceConnection {
    public final CallbackToFutureAdapter.Completer completer;
    public final FileServicesHost host;

    public FileServiceConnection(FileServicesHost host, CallbackToFutureAdapter.Completer completer) {
        this.host = host;
        this.completer = completer;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        MetadataService stub = MetadataService.MetadataServiceStub.asInterface(service);
        try {
            // Entries lacking a content type or id are skipped. Seeding happens before the
            // progress listener is registered.
            for (String id : stub.listMetadataNames()) {
                Metadata metadata = stub.getMetadata(id);
                if (metadata != null && metadata.contentType != null && metadata.contentId != null) {
                    FileServicesHost.getActiveWork(host).add(metadata.contentType + "." + metadata.contentId);
                }
            }

            FileServicesHost.setListenerId(host, stub.addGlobalProgressListener(new ProgressForwarder(this)));
        } catch (Exception e) {
            // A failure while listing, reading or registering stops the loop at that point and is
            // only logged; keys already added stay in the set.
            SentryLogcatAdapter.e("FSHostAPI", "Failed to add global progress listener", e);
        } finally {
            // This runs even after a failure, so callers waiting in getServiceProxy get the stub
            // instead of timing out.
            completer.set(stub);
        }
    }

    @Override
    public void onBindingDied(ComponentName name) {
        // Rebinding is passed as the callback, so it runs only after the queued disconnectService
        // has finished.
        FileServicesHost.disconnectOnMain(host, this::rebind);
    }

    public final void rebind() {
        FileServicesHost.rebindService(host);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With the future cleared, the next getServiceProxy call creates a new binding.
        FileServicesHost.setConnection(host, null);
        FileServicesHost.setConnectionFuture(host, null);
    }
}
