/*
 * Runs one download per instance on the hub's executor. It reads the id's metadata and fetches its
 * url over HTTP or from a local path, or for resource urls only records a numeric native id, then
 * hands the file to the store's finishDownload. The shared activeDownloads set keeps at most one
 * run per id: run adds the id under the set's lock and removes it in a finally block. Progress
 * events go to the ProgressListener at start, every 50 reads and at completion or failure, and the
 * DownloadListener gets the outcome. Static helpers replay progress for one url or for all active
 * ids while holding the same lock.
 */
package download;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.files.ServiceHub;
import app.metadata.MetadataManager;

import fs.service.ProgressCallback;
import fs.service.ResourceStore;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import landatro.fs.core.Metadata;
import landatro.fs.core.ProgressEvent;

public class Downloader implements Runnable {
	/**
	 * Ids of runs in progress. The set is also the monitor that every static helper and run
	 * synchronize on, so check-and-add, removal and the progress events sent inside those blocks
	 * never interleave. A synchronizedSet locks on itself, so its own methods take the same lock.
	 */
	public static final Set<String> activeDownloads = Collections.synchronizedSet(new HashSet<>());
	public final ServiceHub serviceLocator;
	public final String downloadId;
	/**
	 * When false and the metadata is already ready, run reports success and a completed event
	 * without transferring anything; when true it downloads again.
	 */
	public final boolean allowCached;
	public final ProgressListener progressListener;
	public final DownloadListener completionListener;

	public Downloader(ServiceHub serviceLocator, String downloadId, boolean allowCached, ProgressListener progressListener, DownloadListener completionListener) {
		this.serviceLocator = serviceLocator;
		this.downloadId = downloadId;
		this.allowCached = allowCached;
		this.progressListener = progressListener;
		this.completionListener = completionListener;
	}

	/**
	 * The runnable runs on the caller's thread while the set's lock is held, so no Downloader.run
	 * can mark this id active until the runnable returns.
	 */
	public static void runIfInactive(String downloadId, Runnable runnable) {
		synchronized (activeDownloads) {
			if (activeDownloads.contains(downloadId)) {
				return;
			}
			runnable.run();
		}
	}

	public static Set<String> getActiveDownloads() {
		return activeDownloads;
	}

	/**
	 * Nothing is reported while the size is 0 or less. Failures are logged, not rethrown.
	 */
	public static void notifyProgress(ResourceStore resourceStore, MetadataManager metadataManager, String url, ProgressCallback progressListener) {
		try {
			Metadata metadata = metadataManager.getMetadata(url);
			ProgressEvent progressEvent = new ProgressEvent();
			progressEvent.mediaId = metadata.path;
			progressEvent.contentType = metadata.contentType;
			progressEvent.contentId = metadata.contentId;
			if (metadata.size > 0L) {
				if (!metadata.state.ready) {
					File[] files = resourceStore.listFiles(url);
					if (files.length > 0 && files[0].exists()) {
						progressEvent.bytesDone = files[0].length();
						progressEvent.bytesTotal = metadata.size;
						progressListener.onProgress(progressEvent);
					}
				} else {
					progressEvent.bytesDone = metadata.size;
					progressEvent.bytesTotal = metadata.size;
					progressEvent.completed = true;

					progressListener.onProgress(progressEvent);
				}
			}
		} catch (Exception e) {
			SentryLogcatAdapter.e("Downloader", "Failed to notify of progress", e);
		}
	}

	/**
	 * Holding the set's lock keeps this report from interleaving with the completion or failure
	 * event that run sends under the same lock.
	 */
	public static void notifyProgressFor(ServiceHub serviceLocator, String url, ProgressCallback progressListener) {
		synchronized (activeDownloads) {
			MetadataManager metadataManager = serviceLocator.getService(MetadataManager.class);
			notifyProgress(serviceLocator.getStore(), metadataManager, url, progressListener);
		}
	}

	public static void notifyAllProgress(ServiceHub serviceLocator, ProgressCallback progressListener) {
		synchronized (activeDownloads) {
			MetadataManager metadataManager = serviceLocator.getService(MetadataManager.class);
			ResourceStore resourceStore = serviceLocator.getStore();
			// Iterating a synchronized set is only consistent while holding its lock, which the
			// enclosing block does.
			for (String url : activeDownloads) {
				notifyProgress(resourceStore, metadataManager, url, progressListener);
			}
		}
	}

	public static void enqueue(ServiceHub serviceLocator, String downloadId, boolean allowCached, ProgressListener progressListener, DownloadListener completionListener) {
		serviceLocator.getExecutor().submit(new Downloader(serviceLocator, downloadId, allowCached, progressListener, completionListener));
	}

	/**
	 * Each url in toUpload gets its own Downloader on the executor; runs for the same url still
	 * collapse through the active-set check in run.
	 */
	public static void enqueueAll(ServiceHub serviceLocator, String triggerUrl, List<String> toUpload, boolean allowCached, ProgressListener progressListener, DownloadListener completionListener) {
		for (String url : toUpload) {
			serviceLocator.getExecutor().submit(new Downloader(serviceLocator, url, allowCached, progressListener, completionListener));
		}
	}

	/**
	 * Copies a local source into output, reporting progress with a total taken from available() on
	 * the unread stream. It returns a file extension from MimeTypeMap, not a MIME type, and sets
	 * downloadedBytes to the bytes written.
	 */
	public final String copyLocalFile(Uri url, Metadata metadata, File output, AtomicLong downloadedBytes) throws IOException {
		InputStream inputStream;
		try {
			inputStream = SentryFileInputStream.Factory.create(new FileInputStream(new URL(url.toString()).getFile()), new URL(url.toString()).getFile());
		} catch (Exception e) {
			try {
				inputStream = SentryFileInputStream.Factory.create(new FileInputStream(new File(url.toString()).getAbsolutePath()), new File(url.toString()).getAbsolutePath());
			} catch (Exception e2) {
				inputStream = SentryFileInputStream.Factory.create(new FileInputStream(url.toString()), url.toString());
			}
		}
		FileOutputStream fileOutputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(output), output);
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

		long totalBytesWritten = 0L;
		byte range[] = new byte[4096];
		int bytesRead;
		int progressCount = 0;
		long totalBytes;
		try {
			totalBytes = inputStream.available();
			while ((bytesRead = bufferedInputStream.read(range, 0, range.length)) != -1) {
				fileOutputStream.write(range, 0, bytesRead);
				totalBytesWritten += bytesRead;
				progressCount++;

				// An event every 50 reads, about 50 × 4096 = 204800 bytes when every read fills
				// the buffer, so listeners are not flooded.
				if (progressCount % 50 == 0) {
					ProgressEvent progressEvent = new ProgressEvent();
					progressEvent.mediaId = metadata.path;
					progressEvent.contentType = metadata.contentType;
					progressEvent.contentId = metadata.contentId;
					progressEvent.bytesDone = totalBytesWritten;
					progressEvent.bytesTotal = totalBytes;

					progressListener.onProgress(progressEvent);
				}
			}

			fileOutputStream.flush();
			fileOutputStream.close();
		} finally {
			fileOutputStream.close();
			inputStream.close();
			bufferedInputStream.close();
		}

		downloadedBytes.set(totalBytesWritten);
		return MimeTypeMap.getFileExtensionFromUrl(url.toString());

	}

	/**
	 * Fetches the url into output, resuming a partial file with a Range request when possible, and
	 * returns a content type for finishDownload. It sets downloadedBytes, may record the size in
	 * metadata, and throws on a failed status, an I/O error or a short body.
	 */
	public final String downloadHttp(Uri url, Metadata metadata, File output, AtomicLong downloadedBytes) throws Exception {
		URL uri = new URL(url.toString());
		HttpURLConnection connection = openConnection(uri, metadata);

		// Resumes only when a partial file exists and the full size is known; e.g. 1000 bytes on
		// disk and a size of 5000 gives "bytes=1000-5000".
		boolean resume = output.exists() && output.length() > 0 && metadata.size > 0;
		if (resume) {
			connection.setRequestProperty("Range", "bytes=" + output.length() + "-" + metadata.size);
		}

		Log.i("Downloader", "Connecting...");
		connection.connect();

		boolean isRange;
		// Only a 206 reply means the server honoured the Range header; a 200 reply to a resume
		// request carries the whole file.
		if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
			isRange = true;
		} else {
			isRange = false;
		}

		Log.i("Downloader", "Is Range: " + isRange);

		// Reached for any status other than 200 or 206.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK && !isRange) {
			// 416: requested range not satisfiable, so download the whole file again
			if (connection.getResponseCode() == 416) {
				connection.disconnect();
				// The fresh connection has no Range header and is connected by getInputStream
				// below; isRange stays false, so output is overwritten from the start.
				connection = openConnection(uri, metadata);
			} else if (connection.getResponseCode() >= 400 && connection.getResponseCode() < 500) {
				connection.disconnect();
				throw new Exception("Client made bad request, don't retry");
			} else {
				connection.disconnect();
				throw new Exception("Invalid Response Code: " + uri + " : " + connection.getResponseCode());
			}
		}

		InputStream inputStream;
		try {
			inputStream = connection.getInputStream();
		} catch (IOException e) {
			connection.disconnect();
			throw e;
		}
		String length = connection.getHeaderField("content-length");
		// A non-numeric header makes parseLong throw, which fails the run through run's catch.
		long contentLength = length == null ? -1 : Long.parseLong(length);
		// For a 206 reply the total is the whole file from metadata, not the remaining part: with
		// 1000 bytes on disk and a size of 5000, the server sends 4000 bytes and the total stays
		// 5000.
		long totalBytes = isRange ? metadata.size : contentLength;

		// Only a fresh, full response of known length records the size, so later resumes have a
		// size to build the Range header from.
		if (!resume && totalBytes != -1 && !isRange) {
			MetadataManager metadataManager = serviceLocator.getService(MetadataManager.class);
			metadataManager.setSize(downloadId, totalBytes);
		}

		// Appends for a 206 reply so the new bytes follow the partial file; otherwise truncates
		// it.
		FileOutputStream fileOutputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(output, isRange), output, isRange);
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

		// Starts at the bytes already on disk so progress covers the whole file, e.g. 1000 of 5000
		// before the first read.
		long totalBytesWritten = isRange ? output.length() : 0;

		try {
			byte range[] = new byte[4096];
			int bytesRead;
			int progressCount = 0;
			long totalAvailableBytes = 0;
			while ((bytesRead = bufferedInputStream.read(range, 0, range.length)) != -1) {
				fileOutputStream.write(range, 0, bytesRead);
				totalBytesWritten += bytesRead;

				totalAvailableBytes += bytesRead;

				progressCount++;

				if (progressCount % 50 == 0) {
					ProgressEvent progressEvent = new ProgressEvent();
					progressEvent.mediaId = metadata.path;
					progressEvent.contentType = metadata.contentType;
					progressEvent.contentId = metadata.contentId;
					progressEvent.bytesDone = totalBytesWritten;
					// With no content-length the total shown equals the bytes so far, so listeners
					// see 100% at every event.
					progressEvent.bytesTotal = totalBytes == -1 ? totalBytesWritten : totalBytes;

					progressListener.onProgress(progressEvent);
				}
			}

			fileOutputStream.flush();
			fileOutputStream.close();

			// Bytes received in this response must match content-length, e.g. 3900 of an expected
			// 4000 throws; whatever was written stays in output.
			if (contentLength != -1 && totalAvailableBytes != contentLength) {
				throw new Exception("Failed to download file: "+output.length()+" != "+totalBytes);
			}
		} finally {
			fileOutputStream.close();
			inputStream.close();
			bufferedInputStream.close();
			connection.disconnect();
		}

		downloadedBytes.set(totalBytes == -1 ? totalBytesWritten : totalBytes);

		// Content type precedence: the metadata's Content-Type property, then the response header,
		// then the url's file extension.
		String contentType = null;
		Map<String, String> properties = metadata.properties;
		if (properties != null) {
			contentType = properties.get("Content-Type");
			if (contentType != null) {
				return contentType;
			}
		}

		contentType = connection.getContentType();
		if (contentType != null) {
			return contentType;
		}

		return MimeTypeMap.getFileExtensionFromUrl(uri.toString());
	}

	/**
	 * Opens a connection with 30-second connect and read timeouts and copies each metadata
	 * property prefixed "Header-" as a request header, e.g. "Header-Authorization" becomes
	 * "Authorization". It does not connect.
	 */
	public final HttpURLConnection openConnection(URL uri, Metadata metadata) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
		if (metadata.properties != null) {
			for (String key : metadata.properties.keySet()) {
				if (key.startsWith("Header-")) {
					connection.setRequestProperty(key.substring(7), metadata.properties.get(key));
				}
			}
		}
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		return connection;
	}

	@Override
	public void run() {
			// Check and add happen in one locked step so two runs of the same id cannot both
			// start. The duplicate returns before the try, so the finally below never removes the
			// id the first run still owns.
			synchronized (activeDownloads) {
				if (activeDownloads.contains(downloadId)) {
					SentryLogcatAdapter.w("Downloader", "Download is already active, not running again.");
					completionListener.onFinished(downloadId, false, "Download is already active.");
					return;
				}
				activeDownloads.add(downloadId);
			}
		try {

			MetadataManager metadataManager = serviceLocator.getService(MetadataManager.class);
			Metadata metadata = metadataManager.getMetadata(downloadId);
			if (metadata == null) {
				completionListener.onFinished(downloadId, false, "Cancelled");
				return;
			}

			if (!allowCached && metadata.state.ready) {
				completionListener.onFinished(downloadId, true, null);

				ProgressEvent progressEvent = new ProgressEvent();
				progressEvent.mediaId = metadata.path;
				progressEvent.contentType = metadata.contentType;
				progressEvent.contentId = metadata.contentId;
				progressEvent.completed = true;

				progressListener.onProgress(progressEvent);
				return;
			}

			try {
				// Clears the errored flag before the attempt, so a new failure is recorded only
				// through addError in the catch.
				metadataManager.setErrored(downloadId, false);

				File file = serviceLocator.getStore().downloadFile(downloadId);
				// Parent directories are created only when the file is absent; an existing file is
				// left for downloadHttp to resume from.
				if (!file.exists()) {
					File parent = file.getParentFile();
					if (parent == null) {
						throw new Exception("Parent doesn't exist");
					}
					if (!parent.exists()) {
						if (!parent.mkdirs()) {
							throw new Exception("Failed to create directory: " + parent.getAbsolutePath());
						}
					}
				}

				ProgressEvent progressEvent = new ProgressEvent();
				progressEvent.mediaId = metadata.path;
				progressEvent.contentType = metadata.contentType;
				progressEvent.contentId = metadata.contentId;
				progressEvent.started = true;
				// The start event reports the partial file's length, so a resumed download does
				// not show as starting from zero.
				progressEvent.bytesDone = file.exists() ? file.length() : 0;
				progressEvent.bytesTotal = metadata.size;
				progressListener.onProgress(progressEvent);

				Uri uri = Uri.parse(metadata.url);

				String contentType;
				Integer nativeId = null;
				AtomicLong totalBytes = new AtomicLong();
				// Resource urls transfer nothing: the host must be numeric, or the download fails.
				if (Objects.equals(uri.getScheme(), "resource")) {
					contentType = metadata.properties == null ? null : metadata.properties.get("Content-Type");
					nativeId = Integer.parseInt(uri.getHost());
				} else if (uri.toString().startsWith("http")) {
					contentType = downloadHttp(uri, metadata, file, totalBytes);
				} else {
					contentType = copyLocalFile(uri, metadata, file, totalBytes);
				}
				Log.i("Downloader", "Download complete");

				// The zip flag holds when the content type ends with "/zip", e.g.
				// "application/zip". The File-Compression property is passed through, and the
				// length the store returns is recorded as the downloaded size.
				long length = serviceLocator.getStore().finishDownload(downloadId, nativeId, contentType != null && contentType.endsWith("/zip"), metadata.properties == null ? null : metadata.properties.get("File-Compression"));
				metadataManager.setDownloadedSize(downloadId, length);
				synchronized (activeDownloads) {
					progressEvent = new ProgressEvent();
					progressEvent.mediaId = metadata.path;
					progressEvent.contentType = metadata.contentType;
					progressEvent.contentId = metadata.contentId;
					progressEvent.completed = true;
					// For resource urls nothing is transferred, so totalBytes stays 0 and the
					// completed event reports 0 of 0.
					progressEvent.bytesDone = totalBytes.longValue();
					progressEvent.bytesTotal = totalBytes.longValue();
					progressListener.onProgress(progressEvent);
				}
				Log.i("Downloader", "Download Ready");
				completionListener.onFinished(downloadId, true, null);
			} catch (Exception e) {
				// Failure bookkeeping adds 1 to the id's error count and sends a failed event with
				// -1 byte counts; if that bookkeeping throws it is only logged, so the completion
				// listener is still called.
				try {
					serviceLocator.getService(MetadataManager.class).addError(downloadId, 1);
					synchronized (activeDownloads) {
						ProgressEvent progressEvent = new ProgressEvent();
						progressEvent.mediaId = metadata.path;
						progressEvent.contentType = metadata.contentType;
						progressEvent.contentId = metadata.contentId;
						progressEvent.failed = true;
						progressEvent.bytesDone = -1;
						progressEvent.bytesTotal = -1;
						progressListener.onProgress(progressEvent);
					}
				} catch (Exception se) {
					SentryLogcatAdapter.e("Downloader", "Download failed to add error to db", se);
				}
				SentryLogcatAdapter.e("Downloader", "Download failed", e);
				// Exceptions without a message fall back to toString, so the listener always gets
				// non-null error text.
				completionListener.onFinished(downloadId, false, e.getMessage() == null ? e.toString() : e.getMessage());
			}
		} finally {
			// Runs on every exit path after the id was added, including early returns.
			synchronized (activeDownloads) {
				activeDownloads.remove(downloadId);
			}
		}
	}
}
