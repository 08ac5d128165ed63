/*
 * Holds one immutable snapshot of a file download's progress: the file's metadata, bytes done out
 * of total, and whether it has failed or completed.
 */
package app.download;

import landatro.fs.core.Metadata;

public class DownloadProgress {
  public final Metadata metadata;
  public final long bytesTotal;
  public final long bytesDone;
  public final boolean failed;
  public final boolean completed;

  /**
   * Takes bytesDone before bytesTotal, the reverse of the order the fields are declared in.
   */
  public DownloadProgress(Metadata metadata, long bytesDone, long bytesTotal, boolean failed, boolean completed) {
    this.metadata = metadata;
    this.bytesDone = bytesDone;
    this.bytesTotal = bytesTotal;
    this.failed = failed;
    this.completed = completed;
  }
}
