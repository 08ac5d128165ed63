package app.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.RemoteException;

import androidx.work.ListenableWorker;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import fs.service.MetadataService;
import fs.service.FileDeleter;
import fs.service.ProgressCallback;

import landatro.fs.core.Metadata;
import landatro.fs.core.ProgressEvent;

public abstract class DownloadServiceConnection implements ServiceConnection {
  public final ProgressListener progressListener;
  public final AtomicReference result;
  public final boolean wifiOnly;
  /** Files whose success is still due; a success is stored only once it reaches 0. */
  public final AtomicInteger pending = new AtomicInteger(1);

  public DownloadServiceConnection(boolean wifiOnly, AtomicReference result, ProgressListener progressListener) {
    this.wifiOnly = wifiOnly;
    this.result = result;
    this.progressListener = progressListener;
  }

  public void downloadFile(MetadataService metadataService, String fileName) {
    try {
      final Metadata metadata = metadataService.getMetadata(fileName);
      // An unknown file and a download that must not be retried both finish with failure(); other
      // failures use retry().
      if (metadata == null) {
        reportResult(ListenableWorker.Result.failure());
        return;
      }
      if (metadata.state.ready) {
        reportResult(ListenableWorker.Result.success());
        return;
      }
      // A first event of 0 of 0 bytes is sent before any real progress arrives.
      progressListener.onProgress(new DownloadProgress(metadata, 0, 0, false, false));
      final String alias = metadataService.addProgressListener(fileName, new ProgressCallback.Stub() {
        @Override
        public void onProgress(ProgressEvent progress) {
          progressListener.onProgress(new DownloadProgress(metadata, progress.bytesDone, progress.bytesTotal, progress.failed, progress.completed));
        }
      });
      try {
        metadataService.subscribe(fileName, wifiOnly, new FileDeleter.DeleteCallback() {
          @Override
          public void onComplete(String downloadId, boolean success, String reason) {
            try {
              metadataService.removeProgressListener(fileName, alias);
            } catch (RemoteException ignored) { }
            // Only these two reasons end a failed download with failure(); any other failure ends
            // with retry(), and success with success().
            if (!success && (Objects.equals(reason, "Cancelled") || Objects.equals(reason, "Client made bad request, don't retry"))) {
              finishWith(DownloadServiceConnection.this,ListenableWorker.Result.failure());
            } else {
              finishWith(DownloadServiceConnection.this, success ? ListenableWorker.Result.success() : ListenableWorker.Result.retry());
            }
          }
        });
      } catch (Exception error) {
        // If subscribing throws, removeProgressListener(fileName, alias) still runs, as it would on
        // completion, before the error reaches the outer handler.
        metadataService.removeProgressListener(fileName, alias);
        throw error;
      }
    } catch (Exception error) {
      // Any error, including a rethrown subscribe failure, sends a failed event with null
      // metadata and -1 sizes.
      progressListener.onProgress(new DownloadProgress(null, -1, -1, true, false));
      reportResult(ListenableWorker.Result.retry());
    }
  }

  public static void finishWith(DownloadServiceConnection connection, ListenableWorker.Result result) {
    connection.reportResult(result);
  }

  public final void reportResult(ListenableWorker.Result result) {
    // keep the first reported failure or retry, or the success that ends the last pending file
    if (!(result instanceof ListenableWorker.Result.Success) || pending.decrementAndGet() == 0) {
      this.result.compareAndSet(null, result);
    }
    // Waiters on the result object are woken even when this result was dropped because one was
    // already stored.
    synchronized (this.result) {
      this.result.notifyAll();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // A lost service connection counts as retry(), unless a result was stored before.
    reportResult(ListenableWorker.Result.retry());
  }
}
