package landatro.fs.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.files.FileServiceBinder;
import app.files.ServiceHub;
import app.metadata.SqliteMetadataStore;
import fs.service.FileDeleter;
import resource.download.ResourceFileStore;

/**
 * Bound service that also accepts started intents. The binder is built on first bind (or on a
 * delete started before it) and torn down on unbind.
 */
public class FileServicesService extends Service {

    public FileServiceBinder fileServices;

    /**
     * Only ACTION_DELETE is acted on. Its "delete.content" extra is passed through, and the empty
     * callback ignores the outcome. A start before any bind builds the binder as onBind does.
     */
    public final void handleIntent(Intent intent) {
        String action = intent.getAction();

        Log.d("FileServicesServices", "Handling intent with action: " + action);

        if (Intent.ACTION_DELETE.equals(action)) {
            String state = intent.getStringExtra("delete.content");
            onBind(intent);
            fileServices.deleteAll(state, new FileDeleter.DeleteCallback() {
                @Override
                public void onComplete(@NonNull String key, boolean deleted, @Nullable String error) {
                }
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Builds the binder once and returns that same instance to every bind until onUnbind
        // clears it.
        if (fileServices == null) {
            var mds = new SqliteMetadataStore(getApplicationContext());
            var store = new ResourceFileStore(getApplicationContext());
            var hub = new ServiceHub(getApplicationContext(), mds, store);
            fileServices = new FileServiceBinder(hub);
        }

        return fileServices;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand can be handed a null intent, which has no action to handle.
        if (intent != null) {
            handleIntent(intent);
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clearing the field makes the next onBind build a fresh binder and stores.
        fileServices.shutdown2();
        fileServices = null;
        return super.onUnbind(intent);
    }
}
