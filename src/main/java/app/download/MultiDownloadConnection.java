package app.download;

import android.content.ComponentName;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import fs.service.MetadataService;

public class MultiDownloadConnection extends DownloadServiceConnection {
  public final String[] fileNames;
  public final String jobName;

  public MultiDownloadConnection(String jobName, String[] fileNames, boolean wifiOnly, AtomicReference result, ProgressListener progressListener) {
    super(wifiOnly, result, progressListener);
    this.fileNames = fileNames;
    this.jobName = jobName;
    pending.set(fileNames.length);
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    Log.i("MultiDownloadWorker", "onServiceConnected");
    MetadataService metadataService = MetadataService.MetadataServiceStub.asInterface(service);
    // Files are handled one after another and share one result slot: the first failure or retry
    // decides the job's result, and success is stored once every file has reported one.
    for (String fileName : fileNames) {
      downloadFile(metadataService, fileName);
    }
  }
}
