/*
 * Keeps downloaded and bundled resources under a ".fs" folder in the app's files directory. A
 * download lands first in "<name>.dl", and finishDownload moves it to "<name>". It does so either
 * by renaming the file as is or, when forced, by unzipping it into a directory of that name and
 * deleting the .dl. A raw resource ID takes the same two routes with the packaged resource as its
 * source. Lookups and deleteFile go through the same names, and file streams are wrapped by Sentry
 * factories.
 */
package resource.download;

import android.content.Context;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import fs.service.ResourceStore;

import org.brotli.dec.BrotliInputStream;

public class ResourceFileStore implements ResourceStore {
    public final Context context;

    public ResourceFileStore(Context context) {
        this.context = context;
    }

    /**
     * The folder is created on first use. A folder that is missing and cannot be made throws, so
     * every name-based helper fails rather than returning a path under a nonexistent folder.
     */
    public final File cacheDirectory() {
        File file = new File(this.context.getFilesDir(), ".fs");
        if (file.exists() || file.mkdirs()) {
            return file;
        }
        throw new RuntimeException("Failed to create fs");
    }

    public File cacheFile(String name) {
        return new File(cacheDirectory(), name);
    }

    /**
     * Returns the total bytes written across all entries, which is the decoded size rather than
     * the archive size. The value "brotli" treats each entry's bytes as a Brotli stream; any other
     * value, null included, copies the bytes as stored.
     */
    public final long extractZip(InputStream inputStream, File directory, String compression) throws IOException {
        long result;
        FileOutputStream outputStream;
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        try {
            long total = 0;
            for (ZipEntry nextEntry = zipInputStream.getNextEntry(); nextEntry != null; nextEntry = zipInputStream.getNextEntry()) {
                // Any entry name containing ".." aborts the whole extraction with
                // SecurityException, and entries written before it remain on disk.
                if (nextEntry.getName().contains("..")) {
                    throw new SecurityException("Invalid Path");
                }
                File entryFile = new File(directory, nextEntry.getName());
                // Entries may name nested paths with no directory entry of their own, so parents
                // are made on demand; a directory entry is made as the directory itself.
                File parentFile = nextEntry.isDirectory() ? entryFile : entryFile.getParentFile();
                if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                    throw new IOException("Failed to create directory: " + parentFile.getName());
                }
                if (nextEntry.isDirectory()) {
                    continue;
                }
                byte[] buffer = new byte[16384];
                if ("brotli".equals(compression)) {
                    outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(entryFile), entryFile);
                    try {
                        BrotliInputStream brotliStream = new BrotliInputStream(zipInputStream);
                        while (true) {
                            int read = brotliStream.read(buffer);
                            // At the end of an entry the read returns -1, which ends this entry's
                            // copy without touching the next one.
                            if (read <= 0) {
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                            total += read;
                        }
                    } catch (Throwable error) {
                        try {
                            outputStream.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    outputStream.close();
                } else {
                    outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(entryFile), entryFile);
                    try {
                        while (true) {
                            int read = zipInputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                            total += read;
                        }
                    } catch (Throwable error) {
                        try {
                            outputStream.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    outputStream.close();
                }
                // Skips any unread remainder of the entry, so getNextEntry starts at the next
                // header.
                zipInputStream.closeEntry();
            }
            result = total;
        } catch (Throwable error) {
            try {
                zipInputStream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        zipInputStream.close();
        return result;
    }

    /**
     * A plain file comes back as a one-element array and a directory as its children. A path that
     * is neither, such as one removed in the meantime, throws IllegalStateException.
     */
    public File[] filesOf(File directory, String path) {
        if (directory.isFile()) {
            return new File[]{directory};
        }
        if (directory.isDirectory()) {
            return directory.listFiles();
        }
        throw new IllegalStateException();
    }

    @Override
    public void deleteFile(String name) {
        // The finished entry takes priority, and the pending ".dl" is removed only when no
        // finished entry exists. When both are missing, nothing happens.
        File file = cacheFile(name);
        if (!file.exists()) {
            file = downloadFile(name);
            if (!file.exists()) {
                return;
            }
        }
        deleteRecursively(file);
    }

    /**
     * Children are deleted depth-first so each directory is empty by the time it is removed. The
     * first failure throws and leaves the rest in place.
     */
    public final void deleteRecursively(File dir) {
        File[] listFiles;
        if (dir.isDirectory() && (listFiles = dir.listFiles()) != null) {
            for (File file : listFiles) {
                deleteRecursively(file);
            }
        }
        if (!dir.delete()) {
            throw new RuntimeException("Failed to delete file: " + dir.getName());
        }
    }

    @Override
    public File downloadFile(String name) {
        // The suffix keeps a pending download apart from the finished name, so both can exist at
        // once.
        return new File(cacheDirectory(), name + ".dl");
    }

    @Override
    public File getDirectory(String name) {
        File cacheFile = cacheFile(name);
        if (cacheFile.exists()) {
            return cacheFile;
        }
        return null;
    }

    @Override
    public File[] listFiles(String key) {
        File cacheFile = cacheFile(key);
        // A missing entry yields an empty array rather than null.
        return !cacheFile.exists() ? new File[0] : filesOf(cacheFile, key);
    }

    @Override
    public long finishDownload(String key, Integer resourceId, boolean force, String compression) throws IOException {
        long copy;
        long extracted;
        File cacheFile = cacheFile(key);
        if (resourceId != null) {
            InputStream resourceStream = this.context.getResources().openRawResource(resourceId.intValue());
            try {
                if (force) {
                    // extractZip creates cacheFile as the parent of the first entry, so no mkdirs
                    // is needed here.
                    extracted = extractZip(resourceStream, cacheFile, compression);
                } else {
                    // Without force, the resource is copied byte for byte into a single file at
                    // the final name, replacing any file already there.
                    FileOutputStream outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(cacheFile), cacheFile);
                    try {
                        byte[] buffer = new byte[16384];
                        long total = 0;
                        while (true) {
                            int read = resourceStream.read(buffer);
                            if (read == -1) {
                                extracted = total;
                                break;
                            }
                            outputStream.write(buffer, 0, read);
                            total += read;
                        }
                    } catch (Throwable error) {
                        try {
                            outputStream.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    outputStream.close();
                }
            } catch (Throwable error) {
                if (resourceStream != null) {
                    try {
                        resourceStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            if (resourceStream != null) {
                resourceStream.close();
            }
            return extracted;
        } else {
            File downloadFile = downloadFile(key);
            // The target directory is made first, and the ".dl" is deleted only after the
            // extraction succeeds; on failure the .dl stays in place.
            if (force) {
                if (!cacheFile.exists() && !cacheFile.mkdirs()) {
                    throw new IOException("Failed to create directory " + cacheFile);
                }
                FileInputStream downloadStream = SentryFileInputStream.Factory.create(new FileInputStream(downloadFile), downloadFile);
                try {
                    copy = extractZip(downloadStream, cacheFile, compression);
                    if (!downloadFile.delete()) {
                        throw new IOException("Failed to delete download file");
                    }
                } catch (Throwable error) {
                    try {
                        downloadStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                downloadStream.close();
            } else if (downloadFile.renameTo(cacheFile)) {
                copy = cacheFile.length();
            } else {
                throw new IOException("Failed to rename file");
            }
            return copy;
        }
    }
}
