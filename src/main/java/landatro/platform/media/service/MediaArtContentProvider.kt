/*
 * Serves media artwork to other processes as read-only files through a ContentProvider. openFile
 * looks up the requested content URI in the companion `sources` map to get a remote URL. On the
 * first request it downloads that URL into the app cache under the URI's path, and it serves the
 * cached copy after that. A URI must be registered in `sources` before it is opened. Insert,
 * query, update, delete and getType do nothing and return null or 0.
 */
package landatro.platform.media.service

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

class MediaArtContentProvider : ContentProvider() {

    /**
     * Reports the create and post-create points to Sentry's app-start metrics back to back;
     * returning true marks the provider as loaded.
     */
    override fun onCreate(): Boolean {
        AppStartMetrics.onContentProviderCreate(this)
        AppStartMetrics.onContentProviderPostCreate(this)
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val context = context ?: return null
        // An unregistered URI fails with FileNotFoundException carrying the URI path.
        val url = sources[uri] ?: throw FileNotFoundException(uri.path)
        // The cache location mirrors the URI path, for example a path of /art/1.jpg maps to
        // cacheDir/art/1.jpg.
        val path: File = File(context.cacheDir, uri.path ?: throw IllegalStateException("Missing path"))
        // An existing cached file is served as is and is never downloaded again.
        if (!path.exists()) {
            // Downloaded into a file of this thread's own and moved to path only once complete, so
            // a broken or simultaneous download never leaves a partial file there.
            val part = File(path.parentFile, "${path.name}.${Thread.currentThread().id}.part")
            try {
                BufferedInputStream(URL(url.toString()).openStream())
                    .use {
                        SentryFileOutputStream.Factory.create(FileOutputStream(part), part).use { outputStream ->
                            var count: Int
                            val data = ByteArray(1024)
                            // Copies in 1024-byte chunks until read returns -1 at end of stream.
                            while (it.read(data, 0, 1024).also { c -> count = c } != -1) {
                                outputStream.write(data, 0, count)
                            }
                        }
                    }
                part.renameTo(path)
            } catch (e: IOException) {
                // Download failed; opening the file below reports it as missing
                part.delete()
            }
        }
        return ParcelFileDescriptor.open(path, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    companion object {
        /**
         * Maps each content URI handed out for artwork to the remote URL to download; it is shared
         * by all provider instances.
         */
        val sources = mutableMapOf<Uri, Uri>()
    }
}
