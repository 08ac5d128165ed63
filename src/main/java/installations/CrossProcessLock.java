/*
 * Serializes work across processes with an exclusive lock on a file in the app's files directory.
 * open blocks until the lock is held and returns a holder, or null after logging any failure;
 * release unlocks and closes the channel. A caller holds the lock only between a non-null open and
 * release.
 */
package installations;

import android.content.Context;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class CrossProcessLock {

	public final FileChannel channel;
	public final FileLock lock;

	public CrossProcessLock(FileChannel channel, FileLock lock) {
		this.channel = channel;
		this.lock = lock;
	}

	/**
	 * Opens the lock file and acquires the lock on it. Returns {@code null} if it
	 * encounters an error.
	 */
	public static CrossProcessLock open(Context context, String fileName) {
		FileChannel channel = null;
		FileLock lock = null;

		try {
			File file = new File(context.getFilesDir(), fileName);
			channel = new RandomAccessFile(file, "rw").getChannel();
			// lock() blocks until no other process holds the file; OverlappingFileLockException
			// comes when this JVM already holds an overlapping lock on it.
			lock = channel.lock();
			return new CrossProcessLock(channel, lock);
		} catch (IOException | Error | OverlappingFileLockException e) {
			SentryLogcatAdapter.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
		}

		// Cleans up what was acquired before the failure so the file handle is not left open.
		if (lock != null) {
			try {
				lock.release();
			} catch (IOException ignoredException) {
				//ignore
			}
		}

		if (channel != null) {
			try {
				channel.close();
			} catch (IOException ignoredException) {
				//ignore
			}
		}

		return null;
	}

	/**
	 * Releases the lock and closes the channel.
	 */
	public void release() {
		try {
			// If release throws, close is skipped and the error is only logged.
			lock.release();
			channel.close();
		} catch (IOException e) {
			SentryLogcatAdapter.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
		}
	}
}
