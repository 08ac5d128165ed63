package app.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.RemoteException;

import androidx.work.c_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import fs.service.MetadataService;
import fs.service.FileDeleter;
import fs.service.PlaybackState2;

import landatro.fs.core.Metadata;
import landatro.fs.core.ProgressEvent;

public abstract class DownloadServiceConnection implements ServiceConnection {
  public final ProgressListener progressListener;
  public final AtomicReference result;
  public final boolean wifiOnly;

  public DownloadServiceConnection(boolean wifiOnly, AtomicReference result, ProgressListener progressListener) {
    this.wifiOnly = wifiOnly;
    this.result = result;
    this.progressListener = progressListener;
  }

  public void downloadFile(MetadataService metadataService, String fileName) {
    try {
      final Metadata metadata = metadataService.getMetadata(fileName);
      // An unknown file and a download that must not be retried both finish with a(); other
      // failures use b().
      if (metadata == null) {
        reportResult(c_2.a_2.a());
        return;
      }
      if (metadata.state.downloaded) {
        reportResult(c_2.a_2.c());
        return;
      }
      // A first event of 0 of 0 bytes is sent before any real progress arrives.
      progressListener.onProgress(new DownloadProgress(metadata, 0, 0, false, false));
      final String alias = metadataService.resolveAlias(fileName, new PlaybackState2.ProgressCallback() {
        @Override
        public void onProgress(ProgressEvent progress) {
          progressListener.onProgress(new DownloadProgress(metadata, progress.bytesDone, progress.bytesTotal, progress.failed, progress.cancelled));
        }
      });
      try {
        metadataService.subscribe(fileName, wifiOnly, new FileDeleter.DeleteCallback() {
          @Override
          public void onComplete(String downloadId, boolean success, String reason) {
            try {
              metadataService.rename(fileName, alias);
            } catch (RemoteException ignored) { }
            // Only these two reasons end a failed download with a(); any other failure ends with
            // b(), and success with c().
            if (!success && (Objects.equals(reason, "Cancelled") || Objects.equals(reason, "Client made bad request, don't retry"))) {
              finishWith(DownloadServiceConnection.this,c_2.a_2.a());
            } else {
              finishWith(DownloadServiceConnection.this, success ? c_2.a_2.c() : c_2.a_2.b());
            }
          }
        });
      } catch (Exception error) {
        // If subscribing throws, rename(fileName, alias) still runs, as it would on completion,
        // before the error reaches the outer handler.
        metadataService.rename(fileName, alias);
        throw error;
      }
    } catch (Exception error) {
      // Any error, including a rethrown subscribe failure, sends a cancelled event with null
      // metadata and -1 sizes.
      progressListener.onProgress(new DownloadProgress(null, -1, -1, false, true));
      reportResult(c_2.a_2.b());
    }
  }

  public static void finishWith(DownloadServiceConnection connection, c_2.a_2 result) {
    connection.reportResult(result);
  }

  public final void reportResult(c_2.a_2 result) {
    // keep the first reported result
    if (this.result.get() == null) {
      this.result.set(result);
    }
    // Waiters on the result object are woken even when this result was dropped because one was
    // already stored.
    synchronized (this.result) {
      this.result.notifyAll();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    // A lost service connection counts as b(), unless a result was stored before.
    reportResult(c_2.a_2.b());
  }
}
