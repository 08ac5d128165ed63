/*
 * Downloads one file once the bound service connects. It wraps the binder as a MetadataService and
 * passes the stored media id to the shared downloadFile logic. The initial pending count of 1
 * means this file's single success is what gets stored.
 */
package app.download;

import android.content.ComponentName;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicReference;

import fs.service.MetadataService;

public class SingleDownloadConnection extends DownloadServiceConnection {
  public final String mediaId;

  public SingleDownloadConnection(String mediaId, boolean wifiOnly, AtomicReference result, ProgressListener progressListener) {
    super(wifiOnly, result, progressListener);
    this.mediaId = mediaId;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    MetadataService metadataService = MetadataService.MetadataServiceStub.asInterface(service);
    downloadFile(metadataService, mediaId);
  }
}
