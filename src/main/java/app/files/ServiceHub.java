/*
 * Builds the shared runtime for the file service: a cached thread pool, the resource store, and a
 * registry keyed by class holding one MetadataManager and one DownloadScheduler. Both services are
 * created and started inside the constructor, and callers then fetch the executor, the store or a
 * service by its class.
 */
package app.files;

import android.content.Context;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import fs.service.ResourceStore;
import fs.service.Startable;

import app.metadata.MetadataStore;

import app.download.DownloadScheduler;

import app.metadata.MetadataManager;

public class ServiceHub {
    /**
     * The cached pool creates threads on demand and reuses idle ones. Each new thread gets a
     * numbered name, such as "FileServices: 0", then "FileServices: 1".
     */
    public final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        public int count = 0;

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("FileServices: " + count++);
            return thread;
        }
    });
    public final ResourceStore store;
    public final Map services;

    public ServiceHub(Context context, MetadataStore apexClient, ResourceStore store) {
        this.store = store;
        this.services = new HashMap<>();

        services.put(MetadataManager.class, new MetadataManager(this, apexClient));
        services.put(DownloadScheduler.class, new DownloadScheduler(this, context));

        // start runs only after both services are registered, so either one can look up the other
        // during start. HashMap iteration order decides which one starts first.
        for (Startable service : (Collection<Startable>) services.values()) {
            service.start();
        }
    }

    public ResourceStore getStore() {
        return store;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Unchecked cast; returns null for a class that was never registered.
     */
    public <T> T getService(Class<T> clazz) {
        return (T) services.get(clazz);
    }
}
